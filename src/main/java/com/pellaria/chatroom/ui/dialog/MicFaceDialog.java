/*
 * Builds a five-column grid of face buttons in the constructor from FACE_NAMES, using an anonymous
 * BaseMyQuickAdapter. Each cell gets its image from RoomMsgUtil by name and the user's sex. A tap
 * packs the name and image into a MicFaceModel, posts a SendMicFaceEvent and closes the dialog.
 */
package com.pellaria.chatroom.ui.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.SendMicFaceEvent;
import com.pellaria.chatroom.model.chatroom.MicFaceModel;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.msg.RoomMsgUtil;

import java.util.Arrays;

/**
 * 麦上表情：麦上的人点一个，发 SendMicFaceEvent（骰子、猜拳、抽签的结果由 RoomMsgUtil 随机）。
 */
public class MicFaceDialog extends BaseDialog {
    /** RoomMsgUtil.getImgeResources 认得的表情名 */
    static final String[] FACE_NAMES = {"骰子", "猜拳", "抽签", "我错了", "爆灯", "拜拜", "哇！", "哈哈哈", "求礼物",
            "爱你呦", "亲亲", "欢迎", "谢谢", "嗨起来", "牛", "尴尬", "害羞"};

    public MicFaceDialog(@NonNull BaseActivity context) {
        super(context);
        // Read once, so the icons follow the sex the user has when the dialog is created.
        final int sex = context.getUser_2().getSex();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 5));
        grid.setAdapter(new BaseMyQuickAdapter<String, BaseViewHolder>(context, R.layout.item_userdialog_btn, Arrays.asList(FACE_NAMES)) {
            @Override
            protected void convert(BaseViewHolder helper, final String name) {
                // The resource id found for the cell is the one sent in the event, so the grid
                // icon and the posted image match.
                final int img = RoomMsgUtil.getImgeResources(name, 0, sex);
                helper.setText(R.id.tv_btn, name);
                ((ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon)).setImageResource(img);
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(v -> {
                    MicFaceModel face = new MicFaceModel();
                    face.setFace_name(name);
                    face.setFace_img_resid(img);
                    EventUtil.post(new SendMicFaceEvent(face));
                    dismiss();
                });
            }
        });
        // The grid itself is the content view, with no layout file and no window settings.
        setContentView(grid);
    }

    @Override
    public void initNetCallback() {

    }
}
