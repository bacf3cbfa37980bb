/*
 * Loads a list of shop items into a two-column grid and lets the user pick one. A pick previews
 * the item's animation, then the item is bought, or given as a gift, once the matching balance is
 * checked. The list request starts in initView, and its result returns through mCallback tagged
 * with one of three request codes, as do the buy and gift results. Selecting an item sets
 * chooseData, shows the bottom bar and posts an event that this same fragment receives on the main
 * thread to play an SVGA file from assets. A successful purchase replaces the cached user, redraws
 * both balances and clears the selection.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.pellaria.chatroom.event.mine.DriverTryAnimEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.ShopHeadModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.activity.FriendToGiveGiftActivity;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.activity.mine.TaskActivity;
import com.pellaria.chatroom.ui.activity.pay.PayCoinActivity;
import com.pellaria.chatroom.ui.adapter.tab_mine.ShopDriverAdapter;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDriverFragment extends BaseFragment {
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.svga_zj)
    SVGAImageView svgaZj;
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
     * Created in initView and used only by the event handler to decode asset files.
     */
    SVGAParser parser;
    /**
     * Null until the list response arrives, then replaced by the server's result list; the adapter
     * and the selection loops all work on this list.
     */
    List<ShopHeadModel> list;
    ShopDriverAdapter mAdapter;
    /**
     * The item picked last; it stays null until the first item click and keeps its value after a
     * purchase clears the checks.
     */
    ShopHeadModel chooseData;
    /**
     * Each code is passed to startHttp and returns as `what`, choosing both the parse type and the
     * success branch; 10002 and 10003 parse to the same response type.
     */
    private static final int URL_GET_DATA_LIST = 10001;
    private static final int URL_BUY_REQUEST = 10002;
    private static final int URL_ZENGSONG_REQUEST = 10003;

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not applied here. Event
        // registration happens before any item can be clicked, because the click posts an event
        // this fragment must itself receive.
        mRootView = inflater.inflate(R.layout.fragment_shop_list, null);
        ButterKnife.bind(this, mRootView);
        EventUtil.register(this);
        GetDataList();
        parser = new SVGAParser(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        // onDestroyView runs before onDestroy and its unbind sets svgaZj to null, so the stop call
        // can throw here; the catch absorbs that.
        try {
            svgaZj.stopAnimation(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the balances on every return to the fragment, for example after coming back from
        // the top-up or task screen.
        RefreshUI();
    }

    /**
     * Reloads mUser from getUser before drawing, so the later balance checks in the button
     * listeners use the same values shown; a coin count of 250 is shown as "250".
     */
    public void RefreshUI() {
        mUser = getUser();
        tvJinbiNum.setText("" + mUser.getCoin_num());
        tvZuanshiNum.setText("" + mUser.getDiamond_num());
    }

    @Override
    public void initListener() {
        // Tapping the two balance rows opens the task screen and the top-up screen.
        llJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(TaskActivity.class);
            }
        });
        llZuanshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(PayCoinActivity.class);
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num_type 1 compares the coin balance and 2 the diamond balance against the
                // item's num. Equality is enough: with a price of 100, a balance of 100 buys and
                // 99 opens the dialog. Any other type matches no case and does nothing.
                switch (chooseData.getNum_type()) {
                    case 1://金币
                        if (mUser.getCoin_num() >= chooseData.getNum()) {
                            Buy();
                        } else {
                            new OkAndCancelDialog(mContext, "你的金币不足", "去做任务", new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    // Confirming opens the task screen and finishes the host
                                    // activity, so going back does not return to this shop.
                                    launchActivity(TaskActivity.class);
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
                            new OkAndCancelDialog(mContext, "你的钻石余额不足", "去充值", new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    // Confirming opens the top-up screen and closes the host
                                    // activity.
                                    launchActivity(PayCoinActivity.class);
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
        // Uses the same balance check as buying, but on success it only opens the friend-gift
        // screen; no request is sent from this listener.
        tvZengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (chooseData.getNum_type()) {
                    case 1://金币
                        if (mUser.getCoin_num() >= chooseData.getNum()) {
                            showToast("跳转到好友列表");
                            enterChooseGift();
                        } else {
                            new OkAndCancelDialog(mContext, "你的金币不足", "去做任务", new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    launchActivity(TaskActivity.class);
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
                            new OkAndCancelDialog(mContext, "你的钻石余额不足", "去充值", new DialogOKCallBack() {
                                @Override
                                public void onClickOK() {
                                    launchActivity(PayCoinActivity.class);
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

    @Override
    public void initValue() {

    }

    //进入选择礼物界面
    private void enterChooseGift() {
        // The whole selected item is passed under the key "chooseData"; putSerializable requires
        // ShopHeadModel to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseData", chooseData);
        launchActivity(FriendToGiveGiftActivity.class, bundle);
    }

    @Override
    public void initAdapter() {
        // list may still be null here, because the list request has not answered yet; setNewData
        // supplies the data later. The grid has two columns, and the spacing is 12 dp converted to
        // pixels, e.g. 36 px at density 3.
        mAdapter = new ShopDriverAdapter(mContext, list);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(12)));
        rvList.setLayoutManager(manager);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection by clearing every check before marking the tapped
                // position; setNewData with the same list redraws the cells.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIschecked(false);
                }
                list.get(position).setIschecked(true);
                mAdapter.setNewData(list);
                chooseData = list.get(position);
                llBottom.setVisibility(View.VISIBLE);
                //座驾试驾：播放 gif_id 的动画
                EventUtil.post(new DriverTryAnimEvent(chooseData.getGif_id()));
            }
        });
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int what, String json) throws IOException {
                // Picks the response type by request code; an unknown code yields null, and the
                // success branches skip a null result.
                switch (what) {
                    case URL_GET_DATA_LIST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<ShopHeadModel>>() {
                        });
                    case URL_BUY_REQUEST:
                    case URL_ZENGSONG_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    default:
                        break;
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int what, Object result) {
                // Runs for every request code, including the list request, which does not show a
                // loading dialog.
                closeLoadingDialog();
                switch (what) {
                    case URL_GET_DATA_LIST:
                        ApiListResponse<ShopHeadModel> mNewResponse = (ApiListResponse) result;
                        // A null result shows nothing; a reply marked unsuccessful shows the
                        // server's message.
                        if (mNewResponse != null && mNewResponse.isSuccessed()) {
                            list = mNewResponse.getResult();
                            mAdapter.setNewData(list);
                        } else if (mNewResponse != null) {
                            showToast(mNewResponse.getMsg());
                        }
                        break;
                    case URL_BUY_REQUEST:
                        ApiObjResponse<UserModel> mBuyResponse = (ApiObjResponse) result;
                        if (mBuyResponse != null && mBuyResponse.isSuccessed()) {
                            UserModel userModel = mBuyResponse.getResult();
                            // The server's user replaces the local one, but identity, mic_identity
                            // and is_online are copied over from the previous local user so those
                            // three values survive. setUser stores the new user, and RefreshUI
                            // then redraws from it.
                            userModel.setIdentity(mUser.getIdentity());
                            userModel.setMic_identity(mUser.getMic_identity());
                            userModel.setIs_online(mUser.getIs_online());
                            mUser = userModel;
                            setUser(mUser);
                            RefreshUI();
                            showToast("购买成功");
                            // Hides the bar and clears every check, but chooseData still points at
                            // the bought item.
                            llBottom.setVisibility(View.GONE);
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setIschecked(false);
                            }
                            mAdapter.setNewData(list);
                        } else if (mBuyResponse != null) {
                            showToast(mBuyResponse.getMsg());
                        }
                        break;
                    case URL_ZENGSONG_REQUEST:
                        // Follows the buy branch step for step, with its own success message.
                        ApiObjResponse<UserModel> mZengsongResponse = (ApiObjResponse) result;
                        if (mZengsongResponse != null && mZengsongResponse.isSuccessed()) {
                            UserModel userModel = mZengsongResponse.getResult();
                            userModel.setIdentity(mUser.getIdentity());
                            userModel.setMic_identity(mUser.getMic_identity());
                            userModel.setIs_online(mUser.getIs_online());
                            mUser = userModel;
                            setUser(mUser);
                            RefreshUI();
                            showToast("赠送成功");
                            llBottom.setVisibility(View.GONE);
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setIschecked(false);
                            }
                            mAdapter.setNewData(list);

                        } else if (mZengsongResponse != null) {
                            showToast(mZengsongResponse.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int what, int encode, Exception exception) {
                // Any failure, whatever the request code, closes the dialog and shows one generic
                // message.
                closeLoadingDialog();
                showToast("请求失败，请稍后重试");
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by the base class so the annotated fields point into it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; handlers that run later must allow for that.
        ButterKnife.unbind(this);
    }

    /**
     * Sends only the base parameters; the reply fills list through request code 10001.
     */
    private void GetDataList() {  HashMap<String, String> map = getBaseParams();
        startHttp("POST", InterfaceAddress.URL_GET_SHOP_DRIVER, map, URL_GET_DATA_LIST);
    }

    //购买
    private void Buy() {
        // The loading dialog stays up until a success or failure callback closes it; the request
        // carries the user's wowo_id and the selected item's id.
        showLoadingDialog(false);
        HashMap<String, String> map = getBaseParams();
        map.put("wowo_id", mUser.getWowo_id() + "");
        map.put("id", chooseData.getId() + "");
        startHttp("POST", InterfaceAddress.URL_BUY, map, URL_BUY_REQUEST);
    }

    //赠送
    private void Zengsong(String wowo_id) {
        // Posts to the same endpoint as Buy with an extra to_wowo_id; its reply is told apart only
        // by request code 10003.
        showLoadingDialog(false);
        HashMap<String, String> map = getBaseParams();
        map.put("wowo_id", mUser.getWowo_id() + "");
        map.put("id", chooseData.getId() + "");
        map.put("to_wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_BUY, map, URL_ZENGSONG_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DriverTryAnimEvent(DriverTryAnimEvent event) {
        LogUtil.e("xxx", "播放特效===" + event.getAnim_id());
        parser.decodeFromAssets(event.getAnim_id() + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Decoding finishes later, when the view may already be unbound; the catch absorbs
                // a failure on a null svgaZj.
                try {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaZj.setImageDrawable(drawable);
                    svgaZj.setVisibility(View.VISIBLE);
                    svgaZj.startAnimation();
                    svgaZj.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            try {
                                // Hides the player when the animation ends, so the preview does
                                // not cover the list.
                                svgaZj.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {


            }
        });
    }
}
