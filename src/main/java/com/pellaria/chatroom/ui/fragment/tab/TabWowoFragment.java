/*
 * Builds the home tab with a banner taken from cached config, category tabs bound to a view pager,
 * a two-column rank grid and a three-column top list. Each one is fed by a POST sent with a
 * request code. One shared callback parses the response by that code and then dispatches on the
 * same code in onSuccessCallback, where some results start the next request. Room creation and
 * room joining start from EventBus events. They compare the room stored under ROOM_INFO with the
 * wanted room, then chain requests and dialogs. The room list reloads itself five minutes after
 * each response, and the find response triggers a capped once-per-day auto-join into a default
 * room.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.HomeUserHeadUpdate;
import com.pellaria.chatroom.event.MainPageRefresh;
import com.pellaria.chatroom.event.NoticeWowoFragmentChangePageEvent;
import com.pellaria.chatroom.event.ShowNewChatRoomDialogEvent;
import com.pellaria.chatroom.event.chatroom.CloseRoomEvent;
import com.pellaria.chatroom.event.chatroom.CreateRoomEvent;
import com.pellaria.chatroom.event.chatroom.DissmissSmallRoom;
import com.pellaria.chatroom.event.chatroom.ReadyCreateRoomEvent;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.event.mine.RefreshUIEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.config.DefaultRoomIdModel;
import com.pellaria.chatroom.model.tab_find.FindModel;
import com.pellaria.chatroom.model.tab_find.FindRankModel;
import com.pellaria.chatroom.model.tab_wowo.BannerModel;
import com.pellaria.chatroom.model.tab_wowo.CategoryModel;
import com.pellaria.chatroom.model.tab_wowo.WowoPageDataModel;
import com.pellaria.chatroom.msg.module.EventCreateRoom;
import com.pellaria.chatroom.msg.module.EventRedPoint;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.activity.SearchActivity;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.ui.activity.mine.PromoteExchangeActivity;
import com.pellaria.chatroom.ui.adapter.tab_find.FindRankAdapter;
import com.pellaria.chatroom.ui.adapter.tab_wowo.HomeCategoryPagerAdapter;
import com.pellaria.chatroom.ui.adapter.tab_wowo.RoomRectListAdapter;
import com.pellaria.chatroom.ui.dialog.CreateRoomDialog;
import com.pellaria.chatroom.ui.dialog.InputRoomPwdDialog;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.ui.view.MyViewPager;
import com.pellaria.chatroom.utils.ACache;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.UtilsHelper;
import com.pellaria.chatroom.widget.ScaleTransitionPagerTileView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabWowoFragment extends BaseFragment {
    /**
     * Request codes sent with startHttp and passed back to both callbacks. They must stay
     * distinct, because both switch statements route responses only by this value.
     */
    private static final int URL_GET_FIND_REQUEST = 200001;
    private static final int URL_GET_DEFAULT_ROOM_ID_REQUEST = 200008;
    private static final int URL_GET_LIST_DATA_REQUEST = 20009;
    private static final int URL_CREATE_ROOM_REQUEST = 20002;
    private static final int URL_CHECK_CREATE_REQUEST = 20003;
    private static final int URL_CAN_JOIN_REQUEST = 20005;
    private static final int URL_GET_ROOMINFO_REQUEST = 20007;
    private static final int URL_GET_CATEGORY_REQUEST = 20006;
    @Bind(R.id.searchEditText)
    TextView searchEditText;
    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(R.id.view_search_bar_container_rl)
    RelativeLayout viewSearchBarContainerRl;
    @Bind(R.id.view_createroom_tv)
    ImageView viewCreateroomTv;
    @Bind(R.id.ll_createroom)
    LinearLayout llCreateroom;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    MyViewPager idStickynavlayoutViewpager;
    /**
     * Stays null until the category response arrives. While it is null the navigator reports zero
     * titles, so getTitleView never indexes into it.
     */
    List<CategoryModel> mCategories;
    @Bind(R.id.rv_find_rank)
    RecyclerView rvFindRank;
    @Bind(R.id.rv_top4)
    RecyclerView rvTop4;
    /**
     * Still null when initAdapter hands it to FindRankAdapter. It is replaced by the rank list
     * from the find response.
     */
    List<FindRankModel> findRankModels;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.al_top)
    AppBarLayout alTop;
    @Bind(R.id.cl_scroll)
    CoordinatorLayout clScroll;

    @Bind(R.id.actionbar_search_left)
    ImageView actionbarSearchLeft;
    @Bind(R.id.viwe_lh)
    View viwe_lh;
    /**
     * Holds banner image URLs in the same order as bannerlist, so the banner click position also
     * indexes bannerlist. imagestitile gets one empty string per image, so the two lists always
     * have the same length.
     */
    List<String> images = new ArrayList<>();
    List<String> imagestitile = new ArrayList<>();
    CommonNavigator commonNavigator;
    List<BannerModel> bannerlist;
    String adminid;
    /**
     * The room from the latest successful room-info response. The can-join handler and the
     * password dialog's OK callback both read it later, so it must not change between those steps.
     */
    RoomModel roomModel;
    private HomeCategoryPagerAdapter mPagerAdapter;
    private FindModel findModel;
    private FindRankAdapter findRankAdapter;
    private RoomRectListAdapter top4Adapter;
    private float dowX;
    private float dowY;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;
    // 创建房间成功后是否发送EventCreateRoom
    private boolean mSendCreateRoomMsg;

    /**
     * Copied from the requested room's JSON before the room-info request. On a successful can-join
     * they are written into roomModel, and followName is then cleared so it applies to one join
     * only.
     */
    private String followName = "";
    private int FollowSex = 0;//性别
    /**
     * Starts as an empty instance so initAdapter can pass getTop4List to the adapter before any
     * list response exists.
     */
    WowoPageDataModel wowoPageDataModel = new WowoPageDataModel();
    /**
     * Reloads the room list. Each list response cancels any pending copy and posts this again, so
     * at most one reload waits on mHandler.
     */
    private Runnable recommendedTimeRoom = new Runnable() {
        @Override
        public void run() {
            GetListData();
        }
    };
    @Override
    public void initValue() {

    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, mRootView);
        EventUtil.register(this);
        // Parses the banner JSON array cached in config. Each BannerModel supplies an image URL
        // for display and an h5_url for the click handler.
        bannerlist = BaseJson.parserArray(BannerModel.class, config.getBanner_list());
        // Passes viwe_lh to ImmersionBar so it can be sized as the status bar placeholder above
        // the content.
        ImmersionBar.setStatusBarView(getActivity(), viwe_lh);
        // A null banner list is treated as empty, so RefreshUI and GetData still run.
        if (bannerlist == null) bannerlist = new ArrayList<>();
        // For example, three banners give three image URLs and three empty titles, indexed 0 to 2
        // like bannerlist.
        for (int i = 0; i < bannerlist.size(); i++) {
            images.add(bannerlist.get(i).getBanner_url());
            imagestitile.add("");
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();
        RefreshUI();
        // Starts the find request. Its success fills the rank grid and then asks for the default
        // room id.
        GetData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HomeUserHeadUpdate(HomeUserHeadUpdate d) {
        RefreshUI();
    }

    /**
     * Reloads the cached user into mUser. The create, join and default-room paths read mUser, so
     * it is refreshed whenever a user-changing event arrives.
     */
    public void RefreshUI() {
        mUser = getUser();
    }

    @Override
    public void initListener() {
        alTop.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            }
        });
        // The action depends on the banner's h5_url, and nothing happens when it is empty. The
        // "roomid" check comes first, so a URL containing both markers is treated as a room link.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!TextUtils.isEmpty(bannerlist.get(position).getH5_url())) {
                    String  h5_url = bannerlist.get(position).getH5_url();
                    if (h5_url.contains("roomid")) {
                        // For example, "roomid-123" splits into ["roomid", "123"], so room 123 is
                        // joined. A URL with no '-' gives one element and is ignored. A URL with
                        // several dashes uses only the second piece.
                        String[] ss = h5_url.split("-");
                        if (ss.length > 1) {
                            String roomid = ss[1];
                            RoomModel roomModel = new RoomModel();
                            roomModel.setRoom_id(roomid);
                            String room_json = BaseJson.toJson(roomModel);
                            // Posts to this same fragment's ReadyJoinRoomEvent subscriber, which
                            // handles switching away from any room the user is already in.
                            EventUtil.post(new ReadyJoinRoomEvent(mContext, room_json));
                        }
                    } else if (h5_url.contains("page_activity")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, PromoteExchangeActivity.class);
                        launchActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ToWebActivity.class);
                        intent.putExtra("url", h5_url);
                        intent.putExtra("title", "活动详情");
                        intent.putExtra("need_title", true);
                        launchActivity(intent);
                    }

                }
            }
        });
        viewSearchBarContainerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(SearchActivity.class);
            }
        });
        // The gates run in this order: a logged-in user, then certification, then a non-empty
        // identity. Users with identity "2" or "3" pass every gate but post nothing. Everyone else
        // posts ReadyCreateRoomEvent, which this fragment handles itself.
        llCreateroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUser = getUser();
                if (null == mUser) return;
                // An uncertified user only gets a prompt. OK calls GetAliRPToken on the host,
                // which is cast to MainActivity, so this fragment must live inside MainActivity.
                if (mUser.getIs_certification() == 0) { //如果未实名认证
                    new OkAndCancelDialog(mContext, "创建房间前,请先进行实名认证", new DialogOKCallBack() {
                        @Override
                        public void onClickOK() {
                            ((MainActivity) mContext).GetAliRPToken();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }).show();
                    return;
                }
                if (TextUtils.isEmpty(mUser.getUser_identity())) {
                    showToast("账号身份出现问题，联系客服");
                    return;
                }
                if (!mUser.getUser_identity().equals("2") && !mUser.getUser_identity().equals("3")) {
                    ReadyCreateRoomEvent readyCreateRoomEvent = new ReadyCreateRoomEvent(mContext);
                    EventUtil.post(readyCreateRoomEvent);
                }
            }
        });
    }

    @Override
    public void initAdapter() {
        mPagerAdapter = new HomeCategoryPagerAdapter(getChildFragmentManager());
        idStickynavlayoutViewpager.setAdapter(mPagerAdapter);
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the number of categories, or 0 while mCategories is null. The navigator
                // rebuilds when the category response calls notifyDataSetChanged.
                int count = 0;//给定数显示多少条数据
                if (mCategories != null) {
                    for (int i = 0; i < mCategories.size(); i++) {
                        count++;
                    }
                }
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTileView titleView = new ScaleTransitionPagerTileView(context);
                titleView.setTextSize(18);
                titleView.setNormalColor(0xff979eaa);
                titleView.setSelectedColor(0xff141414);
                titleView.setmMainScale(0.8f);
                try {
                    titleView.getPaint().setFakeBoldText(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs only for index < getCount, so mCategories is non-null and the index is in
                // range.
                titleView.setText(mCategories.get(index).getCate_name());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap selects the matching page. ViewPagerHelper.bind then keeps
                        // the indicator in step with the pager.
                        idStickynavlayoutViewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with setLineWidth draws a fixed 21dp underline, whatever the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(99f);
                indicator.setColors(0xffffb300);
                indicator.setLineWidth(SizeUtils.dp2px(21));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, idStickynavlayoutViewpager);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby categories does not rebuild their fragments.
        idStickynavlayoutViewpager.setOffscreenPageLimit(3);
        findRankAdapter = new FindRankAdapter(mContext, findRankModels);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvFindRank.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
        rvFindRank.setLayoutManager(gridLayoutManager);
        rvFindRank.setAdapter(findRankAdapter);
        // Starts with the empty list from the initial WowoPageDataModel. The list response
        // replaces it with setNewData.
        top4Adapter = new RoomRectListAdapter(mContext, wowoPageDataModel.getTop4List());
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvTop4.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(8)));
        rvTop4.setLayoutManager(gridLayoutManager);
        rvTop4.setAdapter(top4Adapter);
        GetMainPageCategory();
        initPullRefreshLayout();
        GetListData();
    }
    /**
     * Asks for the room list with a fixed cate_id. The response fills rvTop4 and schedules the
     * next reload.
     */
    private void GetListData() {
        HashMap ap = getBaseParams();
        ap.put("cate_id", "_1");
        startHttp("POST", InterfaceAddress.URL_GET_ROOMLIST, ap, URL_GET_LIST_DATA_REQUEST);
    }
    private void initPullRefreshLayout() {
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        // A pull posts MainPageRefresh(0) and reloads the room list. The spinner stops after 1500
        // ms whether or not the response has arrived. The pending five-minute reload is removed,
        // and the list response posts a new one.
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventUtil.post(new MainPageRefresh(0));
                GetListData();
                srlRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srlRefreshLayout.finishRefresh();
                    }
                }, 1500);
                if (recommendedTimeRoom != null) mHandler.removeCallbacks(recommendedTimeRoom);
            }
        });
    }
    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                Object object = null;
                switch (requestCode) {
                    case URL_GET_FIND_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiObjResponse<FindModel>>() {
                        });
                    }
                    break;
                    case URL_CREATE_ROOM_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiObjResponse<RoomModel>>() {
                        });
                    }
                    break;
                    case URL_CHECK_CREATE_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });
                    }
                    break;
                    case URL_CAN_JOIN_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });
                    }
                    break;
                    case URL_GET_ROOMINFO_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiObjResponse<RoomModel>>() {
                        });
                    }
                    break;
                    case URL_GET_CATEGORY_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiListResponse<CategoryModel>>() {
                        });
                    }
                    break;
                    case URL_GET_DEFAULT_ROOM_ID_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiObjResponse<DefaultRoomIdModel>>() {
                        });
                    }
                    break;
                    case URL_GET_LIST_DATA_REQUEST: {
                        object = JSON.parseObject(result, new TypeReference<ApiObjResponse<WowoPageDataModel>>() {
                        });
                    }
                    break;
                }
                return object;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                // Closes the loading dialog before dispatching, for every request code, including
                // the ones that never opened it.
                closeLoadingDialog();
                switch (requestCode) {
                    case URL_GET_LIST_DATA_REQUEST: {
                        ApiObjResponse<WowoPageDataModel> baseParse = (ApiObjResponse<WowoPageDataModel>) result;
                        if (baseParse != null && baseParse.isSuccessed()) {
                            wowoPageDataModel = baseParse.getResult();
                            try {
                                // A null or empty top list hides the grid instead of showing an
                                // empty block. The try block keeps a null result from crashing the
                                // handler.
                                if (wowoPageDataModel.getTop4List() == null || wowoPageDataModel.getTop4List().size() == 0) {
                                    rvTop4.setVisibility(View.GONE);
                                } else {
                                    rvTop4.setVisibility(View.VISIBLE);
                                    top4Adapter.setNewData(wowoPageDataModel.getTop4List());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (baseParse != null) {
                            showToast(baseParse.getMsg());
                        }
                        // Runs whether or not the response succeeded. Removing first keeps a
                        // single pending reload, and 1000 * 60 * 5 ms is five minutes. A request
                        // that fails takes the failure callback instead, so nothing is rescheduled
                        // until the next success or pull-refresh.
                        mHandler.removeCallbacks(recommendedTimeRoom);
                        mHandler.postDelayed(recommendedTimeRoom, 1000 * 60 * 5);
                    }
                    break;
                    case URL_GET_DEFAULT_ROOM_ID_REQUEST: {
                        // 进入默认房间
                        if (MainActivity.isEnter) {
                            // The one-shot flag is cleared before any other check, so only the
                            // first default-room response after MainActivity sets it can trigger
                            // an auto-join.
                            MainActivity.isEnter = false;
                            ApiObjResponse<DefaultRoomIdModel> objResponse = (ApiObjResponse<DefaultRoomIdModel>) result;
                            if (objResponse == null) return;
                            if (objResponse.isSuccessed()) {
                                DefaultRoomIdModel defaultRoomIdModel = objResponse.getResult();
                                if (defaultRoomIdModel.getState() == 1) { // 开启
                                    if (mUser == null) return;
                                    // Users whose online level is above the configured user_level
                                    // are never sent to the default room.
                                    if (mUser.getOnline_level() > defaultRoomIdModel.getUser_level())
                                        return;
                                    if (TextUtils.isEmpty(defaultRoomIdModel.getRoom_id())) return;
                                    // A daily counter is kept in ACache. An unreadable room_number
                                    // counts as 0. If time_enter is missing or not today, it is
                                    // set to now and the count restarts at 0.
                                    String room_number = ACache.get(mContext).getAsString("room_number");
                                    int numberint = 0;
                                    if (!TextUtils.isEmpty(room_number)) {
                                        try {
                                            numberint = Integer.parseInt(room_number);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String time_enter = ACache.get(mContext).getAsString("time_enter");
                                    if (TextUtils.isEmpty(time_enter)) {
                                        ACache.get(mContext).put("time_enter", UtilsHelper.getTimeCurrent());
                                        numberint = 0;
                                    } else {
                                        boolean istoday = UtilsHelper.isToday(time_enter);
                                        if (!istoday) {
                                            ACache.get(mContext).put("time_enter", UtilsHelper.getTimeCurrent());
                                            numberint = 0;
                                        }
                                    }
                                    // The check is <=. With getRoom_number() equal to 2, the
                                    // counts 0, 1 and 2 each allow a join, so up to three
                                    // auto-joins happen per day. The incremented count is stored
                                    // before the join event is posted.
                                    if (numberint <= defaultRoomIdModel.getRoom_number()) {
                                        RoomModel roomModel = new RoomModel();
                                        roomModel.setRoom_id(defaultRoomIdModel.getRoom_id());
                                        String room_json = BaseJson.toJson(roomModel);
                                        numberint++;
                                        ACache.get(mContext).put("room_number", "" + numberint);
                                        room_number = ACache.get(mContext).getAsString("room_number");
                                        EventUtil.post(new ReadyJoinRoomEvent(mContext, room_json));
                                    }
                                }
                            }

                        }
                    }
                    break;
                    case URL_GET_FIND_REQUEST: {
                        ApiObjResponse<FindModel> baseParse = (ApiObjResponse<FindModel>) result;
                        if (baseParse != null && baseParse.isSuccessed()) {
                            // The default-room request is only sent after a successful find
                            // response. GetDefaultRoomId itself needs mUser to have a wowo id.
                            findModel = baseParse.getResult();
                            findRankModels = findModel.getRank_list();
                            findRankAdapter.setNewData(findRankModels);
                            GetDefaultRoomId();
                        } else if (baseParse != null) {
                            showToast(baseParse.getMsg());
                        }
                    }
                    break;
                    case URL_CREATE_ROOM_REQUEST: {
                        ApiObjResponse<RoomModel> baseParse = (ApiObjResponse<RoomModel>) result;
                        if (baseParse == null || !baseParse.isSuccessed()) {
                            if (baseParse != null) showToast(baseParse.getMsg());
                        } else {
                            RoomModel roomModel = baseParse.getResult();
                            // The new room is handed to other subscribers as JSON through
                            // ShowNewChatRoomDialogEvent. sendCreateRoomMsg then posts
                            // EventCreateRoom only if a ReadyCreateRoomEvent asked for it.
                            ShowNewChatRoomDialogEvent showNewChatRoomDialogEvent = new ShowNewChatRoomDialogEvent(BaseJson.toJson(roomModel));
                            EventUtil.post(showNewChatRoomDialogEvent);
                            sendCreateRoomMsg(roomModel);
                        }
                    }
                    break;
                    case URL_CHECK_CREATE_REQUEST: { //判断有没房间
                        ApiStringResponse apiStringResponse = (ApiStringResponse) result;
                        if (apiStringResponse == null) {
                            return;
                        }
                        if (apiStringResponse.isSuccessed()) {
                            String roomId = apiStringResponse.getResult();
                            // A result of "0" means the user has no room yet, so the create dialog
                            // opens on the context saved from ReadyCreateRoomEvent, or on mContext
                            // if none was saved. Any other result goes straight to creating the
                            // user's own room. An unsuccessful response does nothing.
                            if (!StringUtils.isEmpty(roomId) && roomId.equals("0")) {
                                // 没房间
                                if (ReadyCreateRoomContext == null)
                                    ReadyCreateRoomContext = mContext;
                                CreateRoomDialog createRoomDialog = new CreateRoomDialog(ReadyCreateRoomContext);
                                createRoomDialog.show();
                                ReadyCreateRoomContext = mContext;

                            } else { //有房间,直接开播
                                StartPlay();
                            }
                        }
                    }
                    break;
                    case URL_CAN_JOIN_REQUEST: {
                        ApiStringResponse apiStringResponse = (ApiStringResponse) result;
                        if (apiStringResponse != null && apiStringResponse.isSuccessed()) {
                            String data = apiStringResponse.getResult();
                            // Only a result of "1" allows the join. The host MainActivity then
                            // opens the room from roomModel, which now carries any pending follow
                            // name and sex.
                            if (data.equals("1")) {
                                if (!TextUtils.isEmpty(followName)) {
                                    roomModel.setFollowName(followName);
                                    roomModel.setFollowSex(FollowSex);
                                    followName = "";
                                }
                                ((MainActivity) mContext).mainCreateRoomDialog(mContext, BaseJson.toJson(roomModel));
                            } else {
                                showToast("加入房间失败：" + apiStringResponse.getMsg());
                            }
                        } else if (apiStringResponse != null) {
                            showToast("加入房间失败：" + apiStringResponse.getMsg());
                        }
                    }
                    break;
                    case URL_GET_ROOMINFO_REQUEST: {
                        ApiObjResponse bp = (ApiObjResponse) result;
                        if (bp != null && bp.isSuccessed()) {
                            roomModel = (RoomModel) bp.getResult();
                            // The identity check reads mUser directly, so RefreshUI must have
                            // loaded a user before any room-info request.
                            if (TextUtils.isEmpty(mUser.getUser_identity())) {
                                showToast("账号身份出现问题，联系客服");
                                return;
                            }
                            // Identities "2" and "3" go straight to the can-join check even when
                            // the room has a password. Other users must get through the password
                            // dialog first.
                            if (mUser.getUser_identity().equals("2") || mUser.getUser_identity().equals("3")) {
                                CheckCanJoinRoom(roomModel.getRoom_id());
                            } else {
                                if (!StringUtils.isEmpty(roomModel.getPassword())) {
                                    closeLoadingDialog();
                                    // The dialog opens on the context saved by ReadyJoinRoomEvent,
                                    // or on mContext if that is null.
                                    BaseActivity context = mContext;
                                    if (ReadyJoinRoomContext != null)
                                        context = ReadyJoinRoomContext;
                                    InputRoomPwdDialog InputRoomPwdDialog = new InputRoomPwdDialog(context, roomModel, new DialogOKCallBack() {
                                        @Override
                                        public void onClickOK() {
                                            CheckCanJoinRoom(roomModel.getRoom_id());
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    });
                                    InputRoomPwdDialog.show();
                                } else {
                                    //无密码
                                    CheckCanJoinRoom(roomModel.getRoom_id());
                                }
                            }

                        } else if (bp != null) {
                            showToast(bp.getMsg());
                        }
                    }
                    break;
                    case URL_GET_CATEGORY_REQUEST: {
                        ApiListResponse<CategoryModel> apiListResponse = (ApiListResponse<CategoryModel>) result;
                        if (apiListResponse != null && apiListResponse.isSuccessed()) {
                            // Gives the same list to the pager adapter and the navigator, so pages
                            // and titles stay aligned index by index.
                            mCategories = (List<CategoryModel>) apiListResponse.getResult();
                            mPagerAdapter.setData(mCategories);
                            commonNavigator.getAdapter().notifyDataSetChanged();
                        } else if (apiListResponse != null) {
                            showToast(apiListResponse.getMsg());
                        }
                    }
                    break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // A failure only closes the loading dialog and shows nothing, for every request
                // code.
                closeLoadingDialog();
            }
        };
    }
    /**
     * One-shot: ReadyCreateRoomEvent arms the flag, and it is cleared before posting, so each
     * arming produces at most one EventCreateRoom.
     */
    private void sendCreateRoomMsg(RoomModel roomModel) {
        if (mSendCreateRoomMsg) {
            mSendCreateRoomMsg = false;
            EventBus.getDefault().post(new EventCreateRoom(roomModel));
        }
    }
    /**
     * The context that join and create dialogs are shown on. Both are replaced by the incoming
     * event's handler before use.
     */
    public BaseActivity ReadyJoinRoomContext = null;
    public BaseActivity ReadyCreateRoomContext = mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventUtil.unregister(this);
    }

    /**
     * Creates or opens the user's own room. A user's room id is their wowo id, the same value
     * ReadyCreateRoomEvent compares the stored room against.
     */
    private void StartPlay() {
        showLoadingDialog();
        HashMap ap = getBaseParams();
        ap.put("room_id", mUser.getWowo_id());
        ap.put("user_id", mUser.getUser_id());
        startHttp("POST", InterfaceAddress.URL_CREATE_ROOM, ap, URL_CREATE_ROOM_REQUEST);
    }

    /**
     * The response is "0" when the user has no room, which opens the create dialog. Any other
     * result leads to StartPlay.
     */
    private void CheckCreateRoom() {
        showLoadingDialog();
        HashMap ap = getBaseParams();
        ap.put("room_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_CHECK_CREATE_ROOM, ap, URL_CHECK_CREATE_REQUEST);
    }

    private void CheckCanJoinRoom(String roomid) {
        // Closes any dialog still open from an earlier step before showing a new one, so a single
        // loading dialog covers the join check.
        closeLoadingDialog();
        showLoadingDialog(false);
        HashMap ap = getBaseParams();
        ap.put("wowo_id", mUser.getWowo_id());
        ap.put("room_id", roomid);
        startHttp("POST", InterfaceAddress.URL_CHECK_USER_CAN_JOIN, ap, URL_CAN_JOIN_REQUEST);
    }

    private void GetMainPageCategory() {
        HashMap ap = getBaseParams();
        startHttp("POST", InterfaceAddress.URL_GET_MAINPAGE_CATEGORY, ap, URL_GET_CATEGORY_REQUEST);
    }

    private void GetData() {
        HashMap ap = getBaseParams();
        startHttp("POST", InterfaceAddress.URL_GET_FIND, ap, URL_GET_FIND_REQUEST);
    }

    private void GetDefaultRoomId() {
        // With no wowo id, the request is not sent and only a toast is shown.
        if (TextUtils.isEmpty(mUser.getWowo_id())) {
            showToast("用户id为空");
            return;
        }
        HashMap ap = getBaseParams();
        ap.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_DEFAULT_ROOM_ID, ap, URL_GET_DEFAULT_ROOM_ID_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CreateRoomEvent(CreateRoomEvent createRoomEvent) {
        showLoadingDialog();
        HashMap ap = getBaseParams();
        ap.put("room_id", mUser.getWowo_id());
        ap.put("room_name", createRoomEvent.getRoomname());
        ap.put("room_info", createRoomEvent.getRoomnotice());
        ap.put("room_theme", createRoomEvent.getRoomtheme());
        startHttp("POST", InterfaceAddress.URL_CREATE_ROOM, ap, URL_CREATE_ROOM_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NoticeWowoFragmentChangePageEvent(NoticeWowoFragmentChangePageEvent event) {
        final int index = event.getIndex();
        // The indicator is told directly as well, so its highlight moves even before the pager's
        // change callback fires.
        idStickynavlayoutViewpager.setCurrentItem(index);
        magicIndicator.onPageSelected(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUIEvent(RefreshUIEvent refreshUIEvent) {
        RefreshUI();
    }

    /**
     * Loads each banner image with 6dp rounded corners through loadRoundImage. path must be
     * non-null because toString is called on it.
     */
    public class GlideImageLoader extends ImageLoader {//广告图片加载工具器
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            loadRoundImage(path.toString(), imageView, SizeUtils.dp2px(6));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReadyCreateRoomEvent(ReadyCreateRoomEvent readyCreateRoomEvent) {
        // Saves the caller's context for dialogs and whether EventCreateRoom should follow a
        // successful creation. Both must be set before any request that ends in sendCreateRoomMsg.
        ReadyCreateRoomContext = readyCreateRoomEvent.getContext();
        mSendCreateRoomMsg = readyCreateRoomEvent.getSendMsg();
        // ROOM_INFO holds the JSON of the room the user is currently in. Empty or "null" means no room, so
        // the server is asked.
        final String ROOM_INFO = SharedPreferencesUtils.getParam(mContext, "ROOM_INFO", "").toString();
        if (StringUtils.isEmpty(ROOM_INFO) || BaseJson.parserObject(RoomModel.class, ROOM_INFO) == null) { //判断有没房间
            CheckCreateRoom();
        } else { //有
            final RoomModel OldRoomModel = BaseJson.parserObject(RoomModel.class, ROOM_INFO);
            // If the stored room is the user's own, it is shown again with no request. Otherwise
            // the user must confirm leaving it before the create check runs.
            if (!OldRoomModel.getRoom_id().equals(mUser.getWowo_id())) { //不是自己的房间
                new OkAndCancelDialog(ReadyCreateRoomContext, "进入该房间，并退出当前房间", new DialogOKCallBack() {
                    @Override
                    public void onClickOK() {
                        EventUtil.post(new CloseRoomEvent(false));
                        // View.post runs the rest on a later main-thread pass, after the
                        // CloseRoomEvent post has returned, so the old room is closed first. Then
                        // the small room window is dismissed and the create check is sent.
                        magicIndicator.post(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingDialog(false);
                                EventUtil.post(new DissmissSmallRoom(OldRoomModel.getRoom_id()));
                                CheckCreateRoom();
                            }
                        });
                    }

                    @Override
                    public void onClickCancel() {
                    }
                }).show();
            } else {
                ((MainActivity) mContext).mainShowRoomDialog();
                sendCreateRoomMsg(OldRoomModel);
            }
        }
    }
    /**
     * Keeps a second room-switch dialog from opening while one is showing. It is set after show,
     * then cleared on cancel or in the posted runnable after OK.
     */
    boolean isShowDilog = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReadyJoinRoomEvent(final ReadyJoinRoomEvent readyJoinRoomEvent) {
        // Parses the requested room from the event JSON. If a different room is already stored,
        // the user confirms the switch before the room-info request. The same room just reopens
        // it. With no stored room, the room info is requested at once.
        ReadyJoinRoomContext = readyJoinRoomEvent.getContext();
        ReadyJoinRoomContext = mContext;
        final String ROOM_INFO = SharedPreferencesUtils.getParam(mContext, "ROOM_INFO", "").toString();
        if (!StringUtils.isEmpty(ROOM_INFO) && BaseJson.parserObject(RoomModel.class, ROOM_INFO) != null) {
            final RoomModel OldRoomModel = BaseJson.parserObject(RoomModel.class, ROOM_INFO);
            final RoomModel NewRoomModel = BaseJson.parserObject(RoomModel.class, readyJoinRoomEvent.getRoom_json());
            if (!OldRoomModel.getRoom_id().equals(NewRoomModel.getRoom_id())) {
                if (isShowDilog == false) {
                    new OkAndCancelDialog(ReadyJoinRoomContext, "进入该房间，并退出当前房间", new DialogOKCallBack() {
                        @Override
                        public void onClickOK() {
                            EventUtil.post(new CloseRoomEvent(false));
                            magicIndicator.post(new Runnable() {
                                @Override
                                public void run() {
                                    showLoadingDialog(false);
                                    EventUtil.post(new DissmissSmallRoom(OldRoomModel.getRoom_id()));
                                    HashMap ap = getBaseParams();
                                    ap.put("room_id", NewRoomModel.getRoom_id());
                                    // The user id comes from the host activity's getUser_2, not
                                    // from mUser.
                                    ap.put("user_id", mContext.getUser_2().getUser_id());
                                    // The follow data is captured before the request, because the
                                    // can-join response that uses it arrives later.
                                    followName = NewRoomModel.getFollowName();
                                    FollowSex = NewRoomModel.getFollowSex();
                                    startHttp("POST", InterfaceAddress.URL_GET_ROOM_INFO, ap, URL_GET_ROOMINFO_REQUEST);
                                    // 处理弹框
                                    isShowDilog = false;
                                }
                            });
                        }
                        @Override
                        public void onClickCancel() {
                            isShowDilog = false;
                        }
                    }).show();
                    isShowDilog = true;
                }
            } else {
                ((MainActivity) mContext).mainShowRoomDialog();
            }

        } else {
            showLoadingDialog(false);
            // Parsed from the event's JSON. The banner click and the default-room path post JSON
            // with only room_id set, so the follow fields carry whatever RoomModel defaults to.
            final RoomModel NewRoomModel = BaseJson.parserObject(RoomModel.class, readyJoinRoomEvent.getRoom_json());
            followName = NewRoomModel.getFollowName();
            FollowSex = NewRoomModel.getFollowSex();
            HashMap ap = getBaseParams();
            ap.put("room_id", NewRoomModel.getRoom_id());
            ap.put("user_id", mContext.getUser_2().getUser_id());
            startHttp("POST", InterfaceAddress.URL_GET_ROOM_INFO, ap, URL_GET_ROOMINFO_REQUEST);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(EventRedPoint eventRedPoint) {
        if (eventRedPoint.getState() != 1) {
            eventRedPoint.getState();
        }
    }
}
