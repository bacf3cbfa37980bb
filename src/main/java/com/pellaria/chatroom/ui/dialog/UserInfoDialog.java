/*
 * Shows a centred popup with a user's profile and action buttons for the wowo_id it is given. The
 * constructor inflates and binds the layout, then requests the profile. The parser and success
 * handler built in initNetCallback route each response by its request code. A profile result fills
 * the views, and for anyone other than the current user it starts two relation queries, whose
 * results set up the follow button and the report/blacklist sheet. Blacklist changes come back
 * through the same handler, which mirrors them in the JMessage blacklist, and every dismiss posts
 * an ActivityOnResumeEvent.
 */
package com.pellaria.chatroom.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.ActivityOnResumeEvent;
import com.pellaria.chatroom.event.chatroom.AttentRoomEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.BtnInfoModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.chatroom.JuBaoActivity;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.ui.adapter.chatroom.BtnUserDialogAdapter;
import com.pellaria.chatroom.utils.EventUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseDialog, which supplies mContext, mCallback, getBaseParams, startHttp and showToast.
 * Each startHttp call carries a request code that comes back to mCallback with the response.
 */
public class UserInfoDialog extends BaseDialog {


    /**
     * The view fields below are filled by ButterKnife.bind in the constructor and are null before
     * that call.
     */
    @Bind(R.id.iv_jb_lh)
    ImageView ivJbLh;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_wowoid)
    TextView tvWowoid;
    @Bind(R.id.tv_fan)
    TextView tvFan;
    @Bind(R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @Bind(R.id.iv_cf_level)
    ImageView ivCfLevel;
    @Bind(R.id.rl_cf_level)
    RelativeLayout rlCfLevel;
    @Bind(R.id.iv_ml_level)
    ImageView ivMlLevel;
    @Bind(R.id.rl_ml_level)
    RelativeLayout rlMlLevel;
    @Bind(R.id.iv_online_level)
    ImageView ivOnlineLevel;
    @Bind(R.id.rl_online_level)
    RelativeLayout rlOnlineLevel;
    @Bind(R.id.ll_icon)
    LinearLayout llIcon;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_attent)
    TextView tvAttent;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_gift)
    TextView tvGift;
    @Bind(R.id.rv_btn)
    RecyclerView rvBtn;
    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(R.id.view_attent)
    View viewAttent;
    /**
     * Holds the actions meant for other users. It is hidden when the loaded profile belongs to the
     * current user.
     */
    @Bind(R.id.ll_orther_can_see)
    LinearLayout llOrtherCanSee;
    /**
     * Row that opens the report/blacklist sheet. Its listener only does something once the
     * blacklist query has answered.
     */
    @Bind(R.id.rl_jb_lh)
    RelativeLayout rlJbLh;
    @Bind(R.id.rl_online_medal)
    RelativeLayout rlOnlineMedal;
    @Bind(R.id.lv_brand)
    LinearLayout lv_brand;
    @Bind(R.id.iv_brand_icon)
    ImageView iv_brand_icon;
    @Bind(R.id.tv_brand_name)
    TextView tv_brand_name;

    /**
     * Inflated once in the constructor and installed as the content view in onCreate.
     */
    private View mView;

    /**
     * Id of the profile being shown. It is sent in the profile request and reused by the avatar
     * click and the blacklist row.
     */
    String wowo_id;
    /**
     * Only forwarded to GiftSendDialog.
     */
    int micnum;
    /**
     * Stays null until a successful URL_GET_USER_ID response. The relation queries and the gift,
     * message and follow listeners read it, so they are set up only after it is assigned.
     */
    UserModel thisUserInfo;
    /**
     * Receives this dialog along with the button models, so the grid's items can call back into
     * it.
     */
    BtnUserDialogAdapter mAdapter;

    /**
     * Request codes handed to startHttp and echoed to onParseCallback and onSuccessCallback to
     * pick the parser and the handler. They must stay distinct from each other.
     */
    private static final int URL_GET_USER_ID = 100001;
    private static final int URL_GET_USER_ELATION_REQUEST = 100002;
    private static final int URL_GET_USER_ELATION_BLACK_REQUEST = 100003;
    private static final int URL_SET_USER_ELATION_REQUEST = 20005;
    private static final int URL_SET_CANCEL_USER_ELATION_REQUEST = 20006;
    /**
     * Only forwarded to GiftSendDialog.
     */
    String roomid;


    public UserInfoDialog(@NonNull BaseActivity context, String _wowo_id, int _micnum, List<BtnInfoModel> btnInfoModel, String _roomid) {
        super(context);
        this.wowo_id = _wowo_id;
        this.micnum = _micnum;
        this.roomid = _roomid;

        // Inflated with a null parent, so any layout params on the root are dropped. show() sets
        // the window to full width and wrap-content height instead.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_userinfo, null);
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this, mView);

        // Hides the report/blacklist row when the requested id equals the current user's id.
        if (mContext.getUser_2().getWowo_id().equals(wowo_id)) {
            rlJbLh.setVisibility(View.GONE);
        } else {
            rlJbLh.setVisibility(View.VISIBLE);
        }
        // Clicks do nothing at first. The URL_GET_USER_ELATION_BLACK_REQUEST handler replaces this
        // listener once the blacklist status is known.
        rlJbLh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only the request is sent here. The views are filled and the profile-dependent listeners
        // attached in onSuccessCallback.
        GetUserInfo();

        mAdapter = new BtnUserDialogAdapter(mContext, btnInfoModel, this);
        // Four columns, so for example six button models lay out as a row of four and a row of
        // two.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvBtn.setLayoutManager(manager);
        rvBtn.setAdapter(mAdapter);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Set from the profile's yunxin_accid when the URL_GET_USER_ID response succeeds.
     */
    String mYunXinId;

    @Override
    public void initNetCallback() {
        // Fills the inherited mCallback. onParseCallback chooses the fastjson target type by
        // request code: both set requests parse to ApiStringResponse, the profile to
        // ApiObjResponse<UserModel>, and both relation queries to ApiListResponse<UserModel>. An
        // unknown code yields null. The anonymous TypeReference subclasses keep the generic
        // argument available at runtime.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String responseBody) throws IOException {
                switch (requestCode) {
                    case URL_SET_USER_ELATION_REQUEST:
                        return JSON.parseObject(responseBody, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_SET_CANCEL_USER_ELATION_REQUEST:
                        return JSON.parseObject(responseBody, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_GET_USER_ID:
                        return JSON.parseObject(responseBody, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_GET_USER_ELATION_REQUEST:
                        return JSON.parseObject(responseBody, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        return JSON.parseObject(responseBody, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object data) {
                // Each case casts data to the type its parser produced, so a code's parser and
                // handler must stay matched.
                switch (requestCode) {
                    case URL_SET_USER_ELATION_REQUEST:
                        ApiStringResponse response = (ApiStringResponse) data;
                        // The blacklist is first set on the server. On success the same id, taken
                        // from mytowowoid as stored when the request was sent, is added to the
                        // JMessage blacklist. An empty id skips that call, and the JMessage result
                        // is ignored.
                        if (response != null && response.isSuccessed()) {
                            showToast("拉黑成功");
                            List<String> targetIds = new ArrayList<>();
                            if (!TextUtils.isEmpty(mytowowoid)) {
                                targetIds.add(mytowowoid);
                                JMessageClient.addUsersToBlacklist(targetIds, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {

                                    }

                                });
                            }

                        }
                        break;
                    case URL_SET_CANCEL_USER_ELATION_REQUEST:
                        ApiStringResponse responsecancel = (ApiStringResponse) data;
                        // Same as the blacklist case, but it removes the id from the JMessage
                        // blacklist and shows no toast.
                        if (responsecancel != null && responsecancel.isSuccessed()) {
                            List<String> targetIds = new ArrayList<>();
                            if (!TextUtils.isEmpty(mytowowoid)) {
                                targetIds.add(mytowowoid);
                                JMessageClient.delUsersFromBlacklist(targetIds, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {

                                    }

                                });
                            }
                        }
                        break;
                    case URL_GET_USER_ID:
                        ApiObjResponse response1 = (ApiObjResponse) data;
                        // A null or failed response returns early, leaving the views as inflated
                        // and the later listeners unset.
                        if (data == null || !response1.isSuccessed()) {
                            return;
                        }
                        thisUserInfo = (UserModel) response1.getResult();
                        if (thisUserInfo == null)
                            return;

                        // Opens the gift dialog for this profile and closes this one, which also
                        // posts ActivityOnResumeEvent through dismiss.
                        tvGift.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GiftSendDialog dialog=new GiftSendDialog(mContext, micnum, thisUserInfo,null,null,roomid);
                                dialog.show(mContext.getSupportFragmentManager(), "tag");
                                dismiss();

                            }
                        });

                        if (!TextUtils.isEmpty(thisUserInfo.getNickname()))
                            tvNickname.setText(thisUserInfo.getNickname());
                        // Sex 1 shows the boy icon. Every other value, including 0, shows the girl
                        // icon.
                        if (thisUserInfo.getSex() == 1) {
                            ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
                        } else {
                            ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
                        }
                        mContext.loadImage(thisUserInfo.getWealth_level_img(), ivCfLevel);
                        mContext.loadImage(thisUserInfo.getOnline_level_img(), ivOnlineLevel);
                        mContext.loadImage(thisUserInfo.getCharm_level_img(), ivMlLevel);
                        // Appending "" turns the value into a String, so the CharSequence overload
                        // of setText is the one called.
                        tvAge.setText(thisUserInfo.getAge_group() + "");
                        // Prefers good_user_id and falls back to alias_user_id. For example,
                        // good_user_id "888" displays "ID：888".
                        if (!TextUtils.isEmpty(thisUserInfo.getGood_user_id()))
                            tvWowoid.setText("ID：" + thisUserInfo.getGood_user_id());
                        else
                            tvWowoid.setText("ID：" + thisUserInfo.getAlias_user_id());
                        tvFan.setText("粉丝：" + thisUserInfo.getFan_num());
                        mYunXinId = thisUserInfo.getYunxin_accid();
                        mContext.loadCircleImage(thisUserInfo.getIcon_url(), ivIcon);
                        // The relation queries run only for other users, and only now, because
                        // both read thisUserInfo.getWowo_id().
                        if (!thisUserInfo.getWowo_id().equals(mContext.getUser_2().getWowo_id())) {
                            GetUserElation_Attent();
                            GetUserElation_Black();

                        } else {
                            llOrtherCanSee.setVisibility(View.GONE);
                        }

                        tvMsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YxSendMsgManager.getInstance().startJgMessagesSendMsg(mContext, thisUserInfo.getWowo_id(), thisUserInfo.getNickname(), thisUserInfo.getIcon_url());
                            }
                        });
                        // Opens the user page for the constructor's wowo_id, not for the id in the
                        // loaded profile, and then closes this dialog.
                        ivIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(mContext, NewUserPageActivity.class);
                                mIntent.putExtra("wowoid", wowo_id);
                                mContext.launchActivity(mIntent);
                                dismiss();
                            }
                        });

                        // The medal row shows only when a brand name exists. brand_background is
                        // hex without '#': "FF8800" becomes "#FF8800". lv_brand's background must
                        // be a GradientDrawable for the cast to succeed.
                        if (!TextUtils.isEmpty(thisUserInfo.getBrand_name())) {
                            rlOnlineMedal.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(thisUserInfo.getBrand_background())){
                                GradientDrawable gradientDrawable = (GradientDrawable) lv_brand.getBackground();//获得drawable
                                gradientDrawable.setColor(Color.parseColor("#" + thisUserInfo.getBrand_background()));
                            }
                            mContext.loadImage(thisUserInfo.getBrand_icon(), iv_brand_icon);
                            tv_brand_name.setText(thisUserInfo.getBrand_name());
                        }
                        else {
                            rlOnlineMedal.setVisibility(View.GONE);
                        }

                        break;
                    case URL_GET_USER_ELATION_REQUEST:
                        ApiListResponse response2 = (ApiListResponse) data;
                        if (data == null || !response2.isSuccessed()) {
                            return;
                        }
                        List<UserModel> list = response2.getResult();
                        // The status "0" query returns a non-empty list when a relation already
                        // exists, so the button shows the followed state. A click posts
                        // AttentRoomEvent with false; otherwise it shows the follow state and
                        // posts true. Either way the dialog closes, and the change itself is made
                        // by whoever handles the event.
                        if (list != null && list.size() > 0) {
                            tvAttent.setText("已关注");
                            tvAttent.setTextColor(Color.WHITE);
                            tvAttent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventUtil.post(new AttentRoomEvent(-1, thisUserInfo.getWowo_id(), false));
                                    dismiss();
                                }
                            });
                        } else {
                            tvAttent.setText("+关注");
                            tvAttent.setTextColor(0xffffe907);
                            tvAttent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventUtil.post(new AttentRoomEvent(-1, thisUserInfo.getWowo_id(), true));
                                    dismiss();
                                }
                            });
                        }
                        break;
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        ApiListResponse response3 = (ApiListResponse) data;
                        if (data == null || !response3.isSuccessed()) {
                            return;
                        }
                        List<UserModel> list3 = response3.getResult();
                        // A non-empty status "4" list means the user is already blacklisted, so
                        // the sheet offers removal; an empty list offers adding. This replaces the
                        // empty listener set in the constructor.
                        if (list3 != null && list3.size() > 0) {
                            rlJbLh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showBottomDialog(true, wowo_id);
                                }
                            });

                        } else {
                            rlJbLh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showBottomDialog(false, wowo_id);
                                }
                            });
                        }

                        break;
                }
            }

            // A failure only closes mContext's loading dialog. Views and listeners keep whatever
            // state they already had.
            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                mContext.closeLoadingDialog();
            }
        };
    }

    /**
     * If the host activity has no window, this returns before setContentView, so the dialog gets
     * no content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.getWindow() == null) {
            return;
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    /**
     * Applied after super.show() on every show: centred gravity, the scale animation, full width
     * and wrap-content height.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Every dismissal posts ActivityOnResumeEvent, whether it comes from the close row, the gift,
     * avatar or follow actions, or a blacklist item.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventUtil.post(new ActivityOnResumeEvent());
    }

    /**
     * Sends the base params plus wowo_id. The response arrives under URL_GET_USER_ID.
     */
    private void GetUserInfo() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, params, URL_GET_USER_ID);
    }

    /**
     * Status "0" query between the current user and the loaded profile. thisUserInfo must already
     * be set.
     */
    private void GetUserElation_Attent() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("to_wowo_id", thisUserInfo.getWowo_id());
        params.put("status", "0");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, URL_GET_USER_ELATION_REQUEST);
    }

    /**
     * Same endpoint as the follow query, but with status "4", which is answered under the
     * blacklist-query code.
     */
    private void GetUserElation_Black() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("to_wowo_id", thisUserInfo.getWowo_id());
        params.put("status", "4");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, URL_GET_USER_ELATION_BLACK_REQUEST);
    }

    /**
     * 拉黑操作
     */
    private String mytowowoid;

    /**
     * Stores the id before sending, because the success handler reads mytowowoid to update the
     * JMessage blacklist. A second call before the response arrives overwrites it.
     */
    public void SetUserElation_Black(String towowoid) {
        this.mytowowoid = towowoid;
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("to_wowo_id", towowoid);
        params.put("status", "4");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_ELATION_REQUEST);


    }

    /**
     * 取消拉黑操作
     */
    public void SetUserElation_NoBlack(String towowoid) {
        // Uses the same endpoint as blacklisting with status "7" and its own request code. The id
        // is stored for the success handler in the same way.
        this.mytowowoid = towowoid;
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("to_wowo_id", towowoid);
        params.put("status", "7");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_CANCEL_USER_ELATION_REQUEST);
    }

    /**
     * Builds a cancellable bottom sheet. The report item is always present, and exactly one
     * blacklist item follows, chosen by isInBlack.
     */
    public void showBottomDialog(boolean isInBlack, String towowoid) {

        BottomDialog mbottomdialog = new BottomDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        mbottomdialog.addSheetItem("举报", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Opens the report screen for towowoid and leaves this dialog open.
                Intent mIntent = new Intent(mContext, JuBaoActivity.class);
                mIntent.putExtra("towowoid", towowoid);
                mContext.launchActivity(mIntent);
            }
        });

        // The add and remove items each send their request and then dismiss this dialog.
        if (isInBlack) {
            mbottomdialog.addSheetItem("移出黑名单", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    SetUserElation_NoBlack(towowoid);
                    dismiss();
                }
            });
        } else {

            mbottomdialog.addSheetItem("加入黑名单", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    SetUserElation_Black(towowoid);
                    dismiss();
                }
            });
        }

        // Shown on top of this dialog, which stays open until a blacklist item is picked.
        mbottomdialog.show();
    }

}
