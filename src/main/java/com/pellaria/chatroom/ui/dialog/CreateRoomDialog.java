/*
 * Shows a full-screen dialog where the user enters a room name and notice and picks a theme from a
 * four-column grid. The constructor inflates the layout and binds the views. onCreate attaches the
 * adapter and starts a POST for the theme list. The callback built in initNetCallback handles that
 * reply, fills the grid and only then arms the save button. Saving posts a CreateRoomEvent on the
 * event bus and closes the dialog; the dialog itself sends no create request.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.CreateRoomEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomThemeModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.chatroom.RoomThemeAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Desc:创建房间.
 */
public class CreateRoomDialog extends BaseDialog {

    @Bind(R.id.ll_close)
    RelativeLayout llClose;
    @Bind(R.id.ll_t1)
    LinearLayout llT1;
    @Bind(R.id.et_roomname)
    EditText etRoomname;
    @Bind(R.id.et_roomnotice)
    EditText etRoomnotice;
    @Bind(R.id.rv_theme)
    RecyclerView rvTheme;
    @Bind(R.id.tv_save)
    TextView tvSave;

    private View mView;
    /**
     * Request code passed to startHttp and matched in each callback method to pick the theme-list
     * branch.
     */
    private static final int URL_GET_ROOM_THEME_REQUEST = 20001;//获取主题
    private static final int URL_SET_ROOM_INFO_REQUEST = 20002;

    /**
     * Null until the theme reply arrives; the adapter is first built with this null value and
     * later receives the parsed list through setNewData.
     */
    List<RoomThemeModel> list;
    RoomThemeAdapter roomThemeAdapter;

    /**
     * Desc:构造函数.
     */
    public CreateRoomDialog(@NonNull BaseActivity context) {
        super(context);

        mView = LayoutInflater.from(context).inflate(R.layout.dialog_create_room, null);
        ButterKnife.bind(this, mView);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard for both inputs before dismissing; any exception is only
                // printed, so the dialog still closes.
                try {
                    UtilsHelper.hideIMM(mContext, etRoomname);
                    UtilsHelper.hideIMM(mContext, etRoomnotice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the host activity's window the dialog skips content, adapter setup and the theme
        // request.
        if (mContext.getWindow() == null) {
            return;
        }

        setCancelable(true);

        setContentView(mView);

        roomThemeAdapter = new RoomThemeAdapter(mContext, list);
        // Four themes per row; the decoration added next applies a 16dp spacing passed as its last
        // argument.
        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 4);

        rvTheme.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(16)));
        rvTheme.setLayoutManager(layoutManager1);
        rvTheme.setAdapter(roomThemeAdapter);

        // Runs last so the adapter exists before the success branch calls setNewData on it.
        GetRoomThemeList();
    }

    @Override
    public void show() {
        super.show();
        //获取到此Dialog的Window，设置窗口大小
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);  //添加动画
        // Fills the whole screen and clears the two focus flags so the EditTexts can take focus
        // and the keyboard opens with SOFT_INPUT_STATE_VISIBLE; this must follow super.show, which
        // sets up the window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Desc:初始化网络回调接口
     */
    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String dataAsString) throws IOException {
                switch (requestCode) {
                    case URL_GET_ROOM_THEME_REQUEST:
                        ApiListResponse<RoomThemeModel> baseApiResponse = JSON.parseObject(dataAsString, new TypeReference<ApiListResponse<RoomThemeModel>>() {
                        });
                        return baseApiResponse;
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestNum, Object dataBean) {
                switch (requestNum) {
                    case URL_GET_ROOM_THEME_REQUEST:
                        ApiListResponse response = (ApiListResponse) dataBean;
                        if (response != null && response.isSuccessed()) {
                            list = response.getResult();
                            // Each pass marks item 0 as checked, so the grid opens with the first
                            // theme selected.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(0).setIscheck(true);
                            }
                            roomThemeAdapter.setNewData(list);

                            // The save listener is attached only after a successful theme reply,
                            // so before that, or after a failed request, tapping save does
                            // nothing.
                            tvSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String name = UtilsHelper.replaceBlank(etRoomname.getText().toString());
                                    String notice = UtilsHelper.replaceBlank(etRoomnotice.getText().toString());
                                    // Both fields are tested after UtilsHelper.replaceBlank, and
                                    // if either is empty the required-field toast shows and the
                                    // dialog stays open.
                                    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(notice)) {
                                        showToast("必选信息不能为空");
                                    } else {
                                        String theme = "";
                                        // Scans the adapter's current items; if several are
                                        // checked the last one wins, and with none checked the
                                        // theme stays an empty string.
                                        for (int i = 0; i < roomThemeAdapter.getData().size(); i++) {
                                            if (roomThemeAdapter.getData().get(i).isIscheck()) {
                                                theme = roomThemeAdapter.getData().get(i).getName();
                                            }
                                        }

                                        // The event carries the raw field text, not the
                                        // replaceBlank copies used in the check above, together
                                        // with the current user's id and the chosen theme name.
                                        EventUtil.post(new CreateRoomEvent(mContext.getUser_2().getWowo_id(), etRoomname.getText().toString(), etRoomnotice.getText().toString(), theme));
                                        dismiss();

                                    }
                                }
                            });

                        } else if (response != null) {
                            // A reply that parsed but reports failure shows the server message; a
                            // null reply shows nothing.
                            showToast(response.getMsg());
                        }
                        break;
                }
            }


            @Override
            public void onFailureCallback(int requestNUm, int errorNo, Exception e) {
                // Only the theme request shows an error toast, and the save button stays unarmed.
                if (requestNUm == URL_GET_ROOM_THEME_REQUEST) {
                    showToast("获取房间主题失败，请稍后重试");
                }
            }
        };
    }

    /**
     * Desc:获取房间主题.
     */
    private void GetRoomThemeList() {
        // Starts from the shared base parameters with nothing added; the reply is routed back by
        // URL_GET_ROOM_THEME_REQUEST.
        HashMap<String, String> params = getBaseParams();

        startHttp("POST", InterfaceAddress.URL_GET_ROOM_THEME, params, URL_GET_ROOM_THEME_REQUEST);
    }
}
