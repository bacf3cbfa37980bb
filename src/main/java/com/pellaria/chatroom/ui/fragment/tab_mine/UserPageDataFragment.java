/*
 * Shows another user's profile page: their signature, a four-column grid of received gift records
 * with a summed gift count, and a pair of mute buttons. initView inflates and binds the layout,
 * reads the viewed user's id, and requests the gift records. onResume requests the user info each
 * time the fragment resumes. All responses go through the single mCallback. It parses the raw JSON
 * by request code, and onSuccessCallback updates the views for that same code. The field wowo_id
 * is shared by every request, and mAdapter must exist before the gift-record response arrives.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.GiftRecordModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.fragment.BaseHasPullToRefreshFragment;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.mine.GiftRecordListActivity;
import com.pellaria.chatroom.ui.adapter.tab_mine.GiftRecordAdapter;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 *  别人的个人中心 个人信息
 */

public class UserPageDataFragment extends BaseHasPullToRefreshFragment {

    /**
     * These request codes tag each startHttp call. The same code then picks the JSON target type
     * in onParseCallback and the branch in onSuccessCallback, so a new request needs a case in
     * both switches.
     */
    private static final int URL_GET_USER_ID = 100001;
    public static final int MESSAGE = 0x01;
    private UserModel thisUserInfo;

    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.rl_gift)
    RelativeLayout rlGift;
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.iv_11)
    ImageView iv11;
    @Bind(R.id.tv22)
    TextView tv22;
    @Bind(R.id.tv_get_gift_num)
    TextView tvGetGiftNum;
    @Bind(R.id.rl_big_gift)
    RelativeLayout rlBigGift;
    @Bind(R.id.iv_big_gift_usericon)
    ImageView ivBigGiftUsericon;
    @Bind(R.id.iv_big_gift_icon)
    ImageView ivBigGiftIcon;
    @Bind(R.id.iv222)
    ImageView iv222;
    @Bind(R.id.linlayout2)
    LinearLayout linlayout2;
    @Bind(R.id.buuton1)
    Button buuton1;
    @Bind(R.id.buuton2)
    Button buuton2;
    List<GiftRecordModel> list;
    private GiftRecordAdapter mAdapter;
    private static final int URL_GET_GIFT_RECORD = 100008;
    private static final int URL_MODIFY_GET_LEADINGFORBID = 20009;

    /**
     * Packs type and wowoid into the fragment arguments, but initView takes the id from the
     * hosting activity's intent rather than from these arguments.
     */
    public static UserPageDataFragment getInstance(int type , String wowoId) {
        UserPageDataFragment f = new UserPageDataFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("wowoid",wowoId);
        f.setArguments(b);
        return f;
    }

    private String wowo_id;

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user_page_data, null);
        ButterKnife.bind(this, mRootView);
        // The viewed user's id comes from the activity intent's "wowoid" extra. The intent must
        // carry extras, or getExtras() returns null and this line throws. Every later request and
        // the gift-row click depend on this value.
        wowo_id = getActivity().getIntent().getExtras().getString("wowoid" );
        // This request is sent once per view creation, while the user-info request is sent on
        // every resume.
        GetGiftRecord();
    }

    @Override
    public void initListener() {
        buuton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons send the logged-in user's id as cz_wowo_id and the viewed user's id
                // as wowo_id. They differ only in the forbid value, "3" here and "4" on the second
                // button. The result is shown by the URL_MODIFY_GET_LEADINGFORBID branch.
                setUserLeadingForbid(mContext.getUser_2( ).getWowo_id(),"3");
            }
        });
        buuton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserLeadingForbid(mContext.getUser_2( ).getWowo_id(),"4");
            }
        });
        //礼物进入明细
        rlGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift detail list opens only when the viewed id equals the logged-in user's
                // id. For any other profile, the tap does nothing. wowo_id must be non-null here.
                if(wowo_id.equals(mContext.getUser_2().getWowo_id())){
                    Intent intent = new Intent(mContext, GiftRecordListActivity.class);
                    intent.putExtra("wowo_id",wowo_id);
                    launchActivity(intent);
                }
            }
        });
    }

    @Override
    public void initAdapter() {
        mAdapter = new GiftRecordAdapter(mContext,list);
        // The grid uses four spans, and the decoration adds 16dp of spacing on the last side
        // parameter of each item.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(16)));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);

    }

    @Override
    public void initValue() {
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String data) throws IOException {
                // Unknown request codes fall through to null, and onSuccessCallback then ignores
                // them because no case matches.
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        return JSON.parseObject(data, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_GET_GIFT_RECORD:
                        return JSON.parseObject(data, new TypeReference<ApiListResponse<GiftRecordModel>>() {
                        });
                    case URL_MODIFY_GET_LEADINGFORBID:
                        return JSON.parseObject(data, new TypeReference<ApiStringResponse>() {
                        });
                }
                return null;
            }
            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                        case URL_MODIFY_GET_LEADINGFORBID:
                            ApiStringResponse response11 = (ApiStringResponse) result;
                            // Both branches toast the server message, so success and refusal look
                            // alike to the user. A null response shows nothing.
                            if (response11 != null && response11.isSuccessed()) {
                                showToast(response11.getMsg() );
                            }else if (response11 != null) {
                                showToast(response11.getMsg() );
                            }
                            break;
                    case  URL_GET_USER_ID:
                        ApiObjResponse response1 = (ApiObjResponse)result;
                    // The view updates only when a successful response carries a non-null
                    // UserModel. Otherwise the signature and mute buttons keep their previous
                    // state.
                    if (result != null && response1 != null && response1.isSuccessed()) {
                        thisUserInfo = (UserModel) response1.getResult();
                        if (thisUserInfo != null) {
                            RefreshUI();
                        }
                    }
                        break;
                    case URL_GET_GIFT_RECORD:
                        ApiListResponse response = (ApiListResponse) result;
                        if (response != null && response.isSuccessed()) {
                            // The adapter receives the new list even when it is null or empty, and
                            // the count label then falls back to "(0)". A failed response leaves
                            // both untouched and toasts the message.
                            list = (List<GiftRecordModel>) response.getResult();
                            mAdapter.setNewData(list);
                            if(list !=null && list.size()>0){
                                int num = 0  ;
                                for (int i = 0; i < list.size(); i++) {
                                    // Quantities are strings summed as ints. For example, "2", "5"
                                    // and "1" give 8 and the label "(8)". A non-numeric quantity
                                    // makes parseInt throw and aborts the update.
                                    num += Integer.parseInt(list.get(i).getQuantity());
                                }
                                tvGetGiftNum.setText("("+num+")");
                            }else {
                                tvGetGiftNum.setText("(0)");
                            }
                        }
                        else if (response != null) {
                            showToast("加载失败：" + response.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception exception) {
                // Failures of any request only close the loading dialog, with no message and no
                // retry.
                mContext.closeLoadingDialog();
            }
        };
    }


    private void RefreshUI() {
        // An empty or null signature shows the fixed placeholder text instead.
        if (!TextUtils.isEmpty(thisUserInfo.getUser_sign())) {
            tvSign.setText(thisUserInfo.getUser_sign());
        } else {
            tvSign.setText("本宝宝还没想好个性签名呐~");
        }
        String user_identity = mContext.getUser_2( ).getUser_identity( );
        if(!TextUtils.isEmpty(user_identity)){
            // The mute row is shown only when the logged-in user's identity is exactly "3". It is
            // never hidden again here, so it stays visible once shown.
            if(user_identity.equals("3")){
                linlayout2.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the signature and button visibility current after
        // returning from another screen.
        GetUserInfo();
    }

    private void GetUserInfo() {
        HashMap<String, Object> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, params,URL_GET_USER_ID );
    }

    private void GetGiftRecord() {
        HashMap<String, Object> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_GET_GIFT_RECORD, params,URL_GET_GIFT_RECORD );
    }

    //禁言
    private void setUserLeadingForbid(String cz_wowo_id,String forbid){
        HashMap<String, Object> params = getBaseParams();
        // Here wowo_id is the viewed user and cz_wowo_id is whoever triggered the action, which
        // the button listeners pass in.
        params.put("wowo_id", wowo_id);
        params.put("cz_wowo_id", cz_wowo_id);
        params.put("forbid", forbid);
        startHttp("POST", InterfaceAddress.URL_MODIFY_GET_LEADINGFORBID, params,URL_MODIFY_GET_LEADINGFORBID );
    }



}
