/*
 * Binds each online user of a chat room to a list row showing avatar, nickname, level badges, role
 * badge, gender, age and the mic seat they hold. The action string picks one of two modes. With
 * "invite_mic", a row tap checks the shared seat list and then invites the user to the seat
 * micnum. With any other value, a row tap opens the user's info dialog, and a viewer with kick
 * rights sees a kick button. Results leave the adapter only as events posted through EventUtil or
 * as a dialog.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.GetOutEvent;
import com.pellaria.chatroom.event.chatroom.InviteMicEvent;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.dialog.UserInfoDialog;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomUserListAdapter extends BaseMyQuickAdapter<UserModel, BaseViewHolder> {

    /**
     * Host activity. getUser_2() gives the viewing user, whose role decides whether kick buttons
     * appear, and finish() closes the activity on a kick.
     */
    BaseActivity mContext;
    String action = "userlist";
    /**
     * The seat list is held by reference, not copied, so each bind and each tap reads whatever the
     * caller has put in it. Its index also picks the seat icon from micIconID.
     */
    List<MicPlaceModel> micPlaceModels;
    String roomid;
    /**
     * Target seat for invites, passed unchanged inside InviteMicEvent.
     */
    int micnum = -999;

    public ChatRoomUserListAdapter(BaseActivity mContext, @Nullable List<UserModel> data, List<MicPlaceModel> mMicPlaceModels, String action, int micnum, String roomid) {
        super(mContext, R.layout.item_online_list, data);
        this.mContext = mContext;
        this.micPlaceModels = mMicPlaceModels;
        this.action = action;
        this.micnum = micnum;
        this.roomid = roomid;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserModel item) {
        ImageView iv_shenfen = helper.getView(R.id.iv_shenfen_icon);
        ImageView iv_mic_icon = helper.getView(R.id.iv_mic_icon);

        ImageView iv_sex = helper.getView(R.id.iv_sex);
        TextView tv_age = helper.getView(R.id.tv_age);
        TextView tv_baoMai = helper.getView(R.id.t_baomai);


        ImageView iv_cf = helper.getView(R.id.iv_cf_level);
        ImageView iv_ml = helper.getView(R.id.iv_ml_level);
        ImageView iv_online = helper.getView(R.id.iv_online_level);
        loadImage(item.getCharm_level_img(), iv_ml);
        loadImage(item.getOnline_level_img(), iv_online);
        loadImage(item.getWealth_level_img(), iv_cf);

        loadCircleImage(item.getIcon_url(), (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
        helper.setText(R.id.tv_nickname, item.getNickname());
        // getIdentity() is dereferenced here, so every user in the list needs a non-null identity.
        // "master" gets the owner badge, "admin" the administrator badge, and any other value
        // hides the badge.
        if (item.getIdentity().equals("master") || item.getIdentity().equals("admin")) {
            if (item.getIdentity().equals("master")) {
                loadImage(R.drawable.ic_chatroom_userlist_houseowner, iv_shenfen);
            } else {
                loadImage(R.drawable.ic_chatroom_userlist_administrators, iv_shenfen);
            }
            iv_shenfen.setVisibility(View.VISIBLE);
        } else {
            iv_shenfen.setVisibility(View.GONE);
        }
        // Only sex 1 gets the boy icon; every other value, including 0, shows the girl icon.
        if (item.getSex() == 1) {
            iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
        } else {
            iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
        }

        // In invite mode the button is always shown with its layout text, and the row tap below
        // does the work.
        if (action.equals("invite_mic")) {
            tv_baoMai.setVisibility(View.VISIBLE);
        } else {
            // Kick rights need a non-empty viewer identity that is "master" or "admin", or a
            // user_identity of "3". Everyone else sees an invisible button that still keeps its
            // space.
            if (!TextUtils.isEmpty(mContext.getUser_2().getIdentity())) {
                if (mContext.getUser_2().getIdentity().equals("master") ||
                        mContext.getUser_2().getIdentity().equals("admin") ||
                        mContext.getUser_2().getUser_identity().equals("3")) {
                    if (mContext.getUser_2().getWowo_id().equals(item.getWowo_id())) {
                        tv_baoMai.setVisibility(View.INVISIBLE);//如果是自己不显示
                    } else {
                        tv_baoMai.setVisibility(View.VISIBLE);
                        tv_baoMai.setText("踢人");
                        tv_baoMai.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The host activity is finished first, then GetOutEvent carries
                                // the target's id and nickname to the subscriber that performs the
                                // kick.
                                mContext.finish();
                                EventUtil.post(new GetOutEvent(item.getWowo_id(), item.getNickname()));
                            }
                        });
                    }
                } else {
                    tv_baoMai.setVisibility(View.INVISIBLE);
                }
            } else {
                tv_baoMai.setVisibility(View.INVISIBLE);
            }
        }

        // Appending to "" turns the age group into text. An int passed straight to setText would
        // be read as a string resource id.
        tv_age.setText("" + item.getAge_group());
        helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.equals("invite_mic")) {

                    // A seat counts as taken when is_null is anything but 1. havemic becomes true
                    // if any taken seat holds this user.
                    boolean havemic = false;
                    for (int i = 0; i < micPlaceModels.size(); i++) {
                        if (micPlaceModels.get(i).getIs_null() != 1) {
                            if (micPlaceModels.get(i).getMic_wowo_id().equals(item.getWowo_id())) {
                                havemic = true;
                            }
                        }
                    }
                    // The role check comes before havemic is used, so an admin or owner always
                    // gets the refusal toast, even when already seated.
                    if (item.getIdentity().equals("admin") || item.getIdentity().equals("master")) {
                        showToast("不能抱管理员/房主上麦");

                        return;
                    }

                    if (havemic) {
                        showToast("Ta已经在麦上");
                    } else {
                        // Example: with micnum 3 and a plain user found on no seat, this posts
                        // InviteMicEvent(3, that user's id).
                        EventUtil.post(new InviteMicEvent(micnum, item.getWowo_id()));

                    }
                } else {
                    // Outside invite mode the tap opens the user's info dialog, passing -999 and
                    // an empty list along with the room id.
                    new UserInfoDialog(mContext, item.getWowo_id(), -999, new ArrayList<>(), roomid).show();
                }

            }
        });

        // Each non-matching seat hides the icon, and a match loads micIconID[i] and stops.
        // Example: for a user at index 2, indexes 0 and 1 set GONE, then index 2 loads the third
        // mike drawable and sets VISIBLE. With no match the icon ends GONE.
        for (int i = 0; i < micPlaceModels.size(); i++) {
            if (micPlaceModels.get(i).getIs_null() != 1) {
                if (micPlaceModels.get(i).getMic_wowo_id().equals(item.getWowo_id())) {
                    loadImage(micIconID[i], iv_mic_icon);
                    iv_mic_icon.setVisibility(View.VISIBLE);
                    break;
                }
            }
            iv_mic_icon.setVisibility(View.GONE);
        }


    }

    /**
     * Eight seat icons ordered by seat index, so the seat indexes looked up above run from 0 to 7.
     */
    int[] micIconID = {R.drawable.ic_chatroom_userlist_mike1, R.drawable.ic_chatroom_userlist_mike2, R.drawable.ic_chatroom_userlist_mike3,
            R.drawable.ic_chatroom_userlist_mike4, R.drawable.ic_chatroom_userlist_mike5, R.drawable.ic_chatroom_userlist_mike6, R.drawable.ic_chatroom_userlist_mike7,
            R.drawable.ic_chatroom_userlist_mike8};
}
