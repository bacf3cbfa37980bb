/*
 * Shows purchasable head items in a two-column grid and lets the user buy one or send one as a
 * gift, paying in coins or diamonds. initView binds the views and posts the list request, and the
 * response fills list and the adapter. Tapping an item makes it the only checked entry, stores it
 * in chooseData, shows the bottom bar and posts a try-on event. The buy and gift buttons compare
 * the item's price with the balances held in mUser, which must be set by RefreshUI before a click.
 * A successful purchase replaces the stored user with the server's copy and refreshes the balance
 * labels.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.mine.HeadTryAnimEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.ShopHeadModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.activity.FriendToGiveGiftActivity;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.activity.mine.TaskActivity;
import com.pellaria.chatroom.ui.activity.pay.PayCoinActivity;
import com.pellaria.chatroom.ui.adapter.tab_mine.ShopHeadAdapter;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 钻石商店-头饰
 */

public class ShopHeadFragment extends BaseFragment {

    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    ShopHeadAdapter mAdapter;

    /**
     * Request codes passed to startHttp; the callback switches on them to pick a parser and a
     * success branch, so each request needs its own distinct value.
     */
    private static final int URL_GET_DATA_LIST = 10001;//获取列表
    private static final int URL_BUY_REQUEST = 10002;//购买
    private static final int URL_ZENGSONG_REQUEST = 10003;//赠送
    /**
     * Holds the items from the last successful list response and is shared with the adapter. It
     * stays null until that response arrives.
     */
    List<ShopHeadModel> list;
    @Bind(R.id.tv_jinbi_num)
    TextView tvJinbiNum;
    @Bind(R.id.ll_jifen)
    LinearLayout llJifen;
    @Bind(R.id.tv_zuanshi_num)
    TextView tvZuanshiNum;
    @Bind(R.id.ll_zuanshi)
    LinearLayout llZuanshi;
    @Bind(R.id.tv_zengsong)
    TextView tvZengsong;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Inflates the shop list layout, binds the fields against it and then starts loading the item
     * list. The list request is asynchronous, so the grid stays empty until onSuccessCallback
     * handles it.
     */
    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_shop_list, null);
        ButterKnife.bind(this, mRootView);

        GetDataList();
    }

    /**
     * Reloads the user from getUser() rather than trusting the cached mUser, so the coin and
     * diamond counts reflect any change saved while another screen was open. It also initialises
     * mUser, which the buy and gift checks read.
     */
    public void RefreshUI() {
        mUser = getUser();
        tvJinbiNum.setText(mUser.getCoin_num() + "");
        tvZuanshiNum.setText(mUser.getDiamond_num() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        RefreshUI();
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initListener() {
        llJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHeadFragment.this.launchActivity(TaskActivity.class);
            }
        });
        llZuanshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHeadFragment.this.launchActivity(PayCoinActivity.class);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the balance by price type: 1 means coins and 2 means diamonds, and any
                // other value does nothing. For a 300-coin item, a balance of 250 opens the
                // dialog, while a balance of 300 passes because the test is >=. chooseData is null
                // until an item is tapped.
                switch (chooseData.getNum_type()) {
                    case 1://金币
                        if (mUser.getCoin_num() >= chooseData.getNum()) {
                            Buy();
                        } else {
                            new OkAndCancelDialog(mContext, "你的金币不足", "去做任务"
                                    , new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    ShopHeadFragment.this.launchActivity(TaskActivity.class);
                                    // Finishes the hosting activity right after starting the task
                                    // screen, so back navigation does not return to this shop.
                                    mContext.finish();
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            }).show();
                        }
                        break;
                    case 2://钻石
                        if (mUser.getDiamond_num() >= chooseData.getNum()) {
                            Buy();
                        } else {
                            new OkAndCancelDialog(mContext, "你的钻石余额不足", "去充值"
                                    , new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    ShopHeadFragment.this.launchActivity(PayCoinActivity.class);
                                    mContext.finish();
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            }).show();
                        }
                        break;
                }
            }
        });
        tvZengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same balance test as the buy button, but on success only opens
                // friend selection; no request is sent from this fragment.
                switch (chooseData.getNum_type()) {
                    case 1://金币
                        if (mUser.getCoin_num() >= chooseData.getNum()) {
                            showToast("跳转到好友列表");
                            enterChooseGift();
                        } else {
                            new OkAndCancelDialog(mContext, "你的金币不足", "去做任务"
                                    , new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    ShopHeadFragment.this.launchActivity(TaskActivity.class);
                                    mContext.finish();
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            }).show();
                        }
                        break;
                    case 2://钻石
                        if (mUser.getDiamond_num() >= chooseData.getNum()) {
                            showToast("跳转到好友列表");
                            enterChooseGift();
                        } else {
                            new OkAndCancelDialog(mContext, "你的钻石余额不足", "去充值"
                                    , new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    ShopHeadFragment.this.launchActivity(PayCoinActivity.class);
                                    mContext.finish();
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            }).show();
                        }
                        break;
                }

            }
        });
    }

    /**
     * Passes the selected item to FriendToGiveGiftActivity under the key "chooseData".
     * putSerializable requires ShopHeadModel to be Serializable.
     */
    private void enterChooseGift() {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("chooseData", chooseData);
        launchActivity(FriendToGiveGiftActivity.class, mBundle);
    }

    @Override
    public void initAdapter() {
        // The adapter starts with whatever list holds at this moment, possibly null. The list
        // response later swaps in the real data through setNewData.
        mAdapter = new ShopHeadAdapter(mContext, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // Adds 12dp of spacing, converted to pixels, as the fourth SpaceItemDecoration argument,
        // with the other three set to zero.
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(12)));
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Keeps selection to a single item: every flag is cleared, then only the tapped
                // one is set. If item 1 was checked and item 3 is tapped, only item 3 ends up
                // checked.
                for (int i = 0; i < list.size(); i++) {//清除选中状态
                    list.get(i).setIschecked(false);
                }
                list.get(position).setIschecked(true);
                // Resubmits the same list so the adapter redraws the changed checked flags.
                mAdapter.setNewData(list);
                chooseData = list.get(position);
                llBottom.setVisibility(View.VISIBLE);
                //发送头饰试戴事件
                if (!TextUtils.isEmpty(list.get(position).getGif_id())) {
                    // A gif id holding the literal text "null" counts as no animation, so the
                    // event also carries the item's image address. An id that is null or empty
                    // passes no event at all, because of the isEmpty check above.
                    if (list.get(position).getGif_id().equals("null")) {//没有动画id时改用图片地址
                        HeadTryAnimEvent event = new HeadTryAnimEvent(list.get(position).getGif_id());
                        event.setHeadUrl(list.get(position).getImg());
                        EventUtil.post(event);
                    } else {
                        EventUtil.post(new HeadTryAnimEvent(list.get(position).getGif_id()));
                    }
                }
            }
        });
    }

    @Override
    public void initNetCallback() {
        // Parsing and handling are split by requestCode: the list request yields an
        // ApiListResponse of items, while buy and gift both yield an ApiObjResponse wrapping the
        // updated user.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                switch (requestCode) {
                    case URL_GET_DATA_LIST:
                        return JSON.parseObject(result
                                , new TypeReference<ApiListResponse<ShopHeadModel>>() {
                        }); //使用FastJson直接把返回结果解析成对象
                    case URL_BUY_REQUEST://购买
                    case URL_ZENGSONG_REQUEST://赠送
                        return JSON.parseObject(result
                                , new TypeReference<ApiObjResponse<UserModel>>() {
                        }); //使用FastJson直接把返回结果解析成对象
                    default://不返回数据
                        return null;
                }
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                closeLoadingDialog();
                switch (requestCode) {
                    case URL_GET_DATA_LIST:
                        ApiListResponse response = (ApiListResponse) result;
                        // A null parse result is ignored silently. A response the server marks as
                        // failed shows its message and leaves list unchanged.
                        if (response != null) {
                            if (response.isSuccessed()) {//服务端响应成功
                                list = response.getResult();
                                mAdapter.setNewData(list);
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                        break;
                    case URL_BUY_REQUEST://购买
                        ApiObjResponse response2 = (ApiObjResponse) result;
                        if (response2 != null) {
                            if (response2.isSuccessed()) {//服务端响应成功
                                // The server returns the user after the charge. Identity, mic
                                // identity and online state are copied over from the current mUser
                                // so they survive replacing the object. setUser then stores it,
                                // and RefreshUI re-reads it to update both balances.
                                UserModel userModel = (UserModel) response2.getResult();
                                userModel.setIdentity(mUser.getIdentity());
                                userModel.setMic_identity(mUser.getMic_identity());
                                userModel.setIs_online(mUser.getIs_online());
                                mUser = userModel;
                                setUser(mUser);
                                RefreshUI();
                                showToast("购买成功");
                                // Hides the bottom bar and unchecks every item. chooseData keeps
                                // the bought item, but nothing can act on it until another item is
                                // tapped.
                                llBottom.setVisibility(View.GONE);
                                for (int i = 0; i < list.size(); i++) {//清除选中状态
                                    list.get(i).setIschecked(false);
                                }
                                mAdapter.setNewData(list);
                            } else {
                                showToast(response2.getMsg());
                            }
                        }
                        break;
                    case URL_ZENGSONG_REQUEST://赠送
                        ApiObjResponse response3 = (ApiObjResponse) result;
                        if (response3 != null) {
                            if (response3.isSuccessed()) {//服务端响应成功
                                // Handled exactly like a purchase, apart from the toast text.
                                UserModel userModel = (UserModel) response3.getResult();
                                userModel.setIdentity(mUser.getIdentity());
                                userModel.setMic_identity(mUser.getMic_identity());
                                userModel.setIs_online(mUser.getIs_online());
                                mUser = userModel;
                                setUser(mUser);
                                RefreshUI();
                                showToast("赠送成功");
                                llBottom.setVisibility(View.GONE);
                                for (int i = 0; i < list.size(); i++) {//清除选中状态
                                    list.get(i).setIschecked(false);
                                }
                                mAdapter.setNewData(list);
                            } else {
                                showToast(response3.getMsg());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception ex) {
                // Every request code ends up here on failure, so the loading dialog is closed and
                // one generic retry message is shown, whatever request failed.
                closeLoadingDialog();
                showToast("请求失败，请稍后重试");
            }
        };
    }

    /**
     * The item last tapped in the grid. It is read by both buttons, by Buy and by enterChooseGift,
     * and stays null until the first tap.
     */
    ShopHeadModel chooseData;

    private void GetDataList() {
        // The cast requires getBaseParams to return a HashMap, otherwise a ClassCastException is
        // thrown. The list request adds nothing to the base parameters.
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        startHttp("POST", InterfaceAddress.URL_GET_SHOP_HEAD, params, URL_GET_DATA_LIST);
    }

    /**
     * Shows the loading dialog before posting; onSuccessCallback or onFailureCallback closes it.
     * The buyer's wowo_id and the item id are sent as strings.
     */
    private void Buy() {
        showLoadingDialog(false);
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("wowo_id", "" + mUser.getWowo_id());
        params.put("id", "" + chooseData.getId());
        startHttp("POST", InterfaceAddress.URL_BUY, params, URL_BUY_REQUEST);
    }

    private void Zengsong(String to_wowo_id) {
        showLoadingDialog(false);
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("wowo_id", "" + mUser.getWowo_id());
        params.put("id", "" + chooseData.getId());
        params.put("to_wowo_id", to_wowo_id);
        startHttp("POST", InterfaceAddress.URL_BUY, params, URL_ZENGSONG_REQUEST);
    }

    /**
     * Binds again against the view returned by BaseFragment.onCreateView. This keeps the fields
     * pointing at whichever view the fragment actually displays.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind calls: after the view is destroyed the bound fields are null, so the
        // late network callbacks that touch them would fail.
        ButterKnife.unbind(this);
    }
}
