/*
 * Shows one chat room's red packets in a centered dialog. The constructor inflates and binds the
 * layout, wires the send button and item clicks, and posts the list request. The response comes
 * back through the callback built in initNetCallback, keyed by URL_RED_LED_RED_REQUEST: it parses
 * into ApiListResponse<RedInfo> and either fills the adapter or, if the list is empty, jumps to
 * the send screen. Tapping an unclaimed packet opens a RedDialog. dismiss also stops the adapter's
 * timers.
 */
package com.pellaria.chatroom.red.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.red.RedInfo;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.red.activity.HairRedActivity;
import com.pellaria.chatroom.red.adapter.RedListDialogAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :红包列表Dialog
 */

public class LedRedListDialog extends BaseDialog {

    /**
     * Request code passed to startHttp, which the callbacks switch on. RedDialog uses the same
     * value 20001, but each dialog installs its own mCallback.
     */
    private static final int URL_RED_LED_RED_REQUEST = 20001;
    @Bind(R.id.rv_yes_red)
    RecyclerView rv_yes_red;
    @Bind(R.id.bv_hair)
    Button bv_hair;
    private final View mView;
    private final RedListDialogAdapter redListDialogAdapter;
    /**
     * Empty list the adapter starts with; the server data arrives later through setNewData, not
     * through this field.
     */
    private final List<RedInfo> list;
    RoomModel roomModel;

    public LedRedListDialog(@NonNull BaseActivity context, RoomModel roomModel) {
        super(context);
        this.roomModel = roomModel;
        // Inflated with no parent and kept in mView so onCreate can set it as the content view.
        this.mView = LayoutInflater.from(context).inflate(R.layout.dialog_ledred_list, null);
        // Must run before the lines below use rv_yes_red and bv_hair, or those fields would still
        // be null.
        ButterKnife.bind(this, mView);
        list = new ArrayList<>();
        redListDialogAdapter = new RedListDialogAdapter(mContext, R.layout.item_red_led_list, list, roomModel.getRoom_id());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_yes_red.addItemDecoration(new SpaceItemDecoration(0, 0, SizeUtils.dp2px(8), 0));
        rv_yes_red.setLayoutManager(layoutManager);

        rv_yes_red.setAdapter(redListDialogAdapter);
        bv_hair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the room to the send screen as JSON under "roominfo", then closes this
                // list.
                Intent intent = new Intent(mContext, HairRedActivity.class);
                intent.putExtra("roominfo", BaseJson.toJson(roomModel));
                mContext.launchActivity(intent);
                dismiss();
            }
        });
        // The list is requested once, when the dialog is constructed; nothing else in this class
        // requests it again.
        getRedData();
        redListDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data rather than the list field, because
                // setNewData may have replaced the backing list.
                RedInfo redInfo= (RedInfo) adapter.getData().get(position);
                // Only packets with state 0 open the grab dialog. A click on any other state does
                // nothing.
                if(redInfo.getState()==0){
                    new RedDialog(mContext,redInfo,roomModel.getRoom_id()).show();
                    dismiss();
                }

            }
        });

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String body) throws IOException {

                switch (requestCode) {

                    case URL_RED_LED_RED_REQUEST:
                        // The TypeReference keeps the generic type, so the result items are parsed
                        // as RedInfo. Other request codes parse to null.
                        return JSON.parseObject(body, new TypeReference<ApiListResponse<RedInfo>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object returnObj) {

                switch (requestCode) {
                    case URL_RED_LED_RED_REQUEST:
                        ApiListResponse gradeApiResponse = (ApiListResponse) returnObj;

                        if (gradeApiResponse.isSuccessed()) {
                            List<RedInfo> list = gradeApiResponse.getResult();
                            // A null result counts as empty. For example, a successful reply with
                            // result [] opens HairRedActivity and dismisses this dialog.
                            if (list != null && list.size() > 0) {
                                redListDialogAdapter.setNewData(list);

                            }else {
                                // No red packets yet: go straight to sending one
                                Intent intent = new Intent(mContext, HairRedActivity.class);
                                intent.putExtra("roominfo", BaseJson.toJson(roomModel));
                                mContext.launchActivity(intent);
                                dismiss();
                            }

                        } else {
                            // If the server marks the call unsuccessful, its message is shown as a
                            // toast and the list stays unchanged.
                            showToast(gradeApiResponse.getMsg());
                        }

                        break;

                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {

                // A network failure only closes the host activity's loading dialog. The list keeps
                // whatever it held, which is empty on the first load.
                mContext.closeLoadingDialog();
            }
        };
    }
    /**
     * Returns early without setting the content view if the host activity has no window. Otherwise
     * the dialog can be closed by back or by an outside touch.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.getWindow() == null) {
            return;
        }
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setContentView(mView);
    }

    @Override
    public void show() {
        // Window settings are applied on every show: centered, scale animation, full width, and
        // height wrapping the content.
        super.show();
        final Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Posts the shared base params plus the current user's wowo_id and the room_id, tagged with
     * the list request code.
     */
    public void getRedData() {

        HashMap<String, Object> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("room_id", roomModel.getRoom_id());
        startHttp("POST", InterfaceAddress.URL_RED_ROOM_RED_LIST, params, URL_RED_LED_RED_REQUEST);
    }
    /**
     * Cancelling a Dialog also goes through dismiss, so closing the list by any path stops the
     * adapter's timers.
     */
    public void dismiss() {
        super.dismiss();

        if (redListDialogAdapter != null) {
            redListDialogAdapter.cancelAllTimers();
        }
    }

    /**
     * Empty override that ignores pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Empty override, so the dialog offers no keyboard shortcuts.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
    }
}
