/*
 * Runs a search screen where the user types a keyword and submits it from a button or from the
 * keyboard's search action. The keyword is posted on the event bus as a SearchGoEvent, while a
 * ViewPager holds two tabs titled from the type array. Submitted keywords form a history list that
 * is shown while the soft keyboard is open and saved as JSON in shared preferences under
 * SEARCH_HISTORY_JSON. Each change to searchRecordModels is followed by a rewrite of that
 * preference and a refresh of mAdapter. A POST request loads room themes into a four-column grid,
 * and bus events can refill the box, rerun a history search or close the screen.
 */
package com.pellaria.chatroom.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.SelectHistoryEvent;
import com.pellaria.chatroom.event.chatroom.ChatRoomIsCloseEvent;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.event.search.SearchCancelEvent;
import com.pellaria.chatroom.event.search.SearchGoEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.SearchRecordModel;
import com.pellaria.chatroom.model.chatroom.RoomThemeModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.search.HistoryAdapter;
import com.pellaria.chatroom.ui.adapter.search.SearchRoomThemeAdapter;
import com.pellaria.chatroom.ui.adapter.search.SearchTabAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.SoftKeyBoardListener;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(R.id.actionbar_search_left)
    ImageView actionbarSearchLeft;
    @Bind(R.id.searchEditText)
    EditText searchEditText;
    @Bind(R.id.view_search_bar_container_rl)
    RelativeLayout viewSearchBarContainerRl;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    @Bind(R.id.rl_search_clean)
    RelativeLayout rlSearchClean;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_delete_all)
    TextView tvDeleteAll;


    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    /**
     * Adapter for the history rows. It is built in initAdapter, and every listener that calls
     * setNewData on it depends on initAdapter having already run.
     */
    HistoryAdapter mAdapter;
    /** 房间主题标签：点一个就用它的名字搜 */
    SearchRoomThemeAdapter mThemeAdapter;
    /**
     * Request code passed to startHttp in initValue. The callbacks receive it back but do not
     * check it, because this is the only request made here.
     */
    private static final int URL_GET_ROOM_THEME_REQUEST = 20001;

    /**
     * Entries are ordered oldest first: new keywords are appended and the oldest is dropped from
     * index 0. Handlers that reassign this field call setNewData afterwards so the adapter shows
     * the new list.
     */
    List<SearchRecordModel> searchRecordModels;

    @Override
    public void initParam() {
        // Starts empty so the field is non-null before initView loads the saved history.
        searchRecordModels = new ArrayList<>();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        //状态栏颜色
        setImmersionBarColor(R.color.white);
        setImmersionBarTextColor(R.color.black);
        // Registers the @Subscribe methods below on the bus; onDestroy unregisters them.
        EventUtil.register(this);
        //历史记录
        searchRecordModels = (List<SearchRecordModel>) BaseJson.parserArray(SearchRecordModel.class, SharedPreferencesUtils.getParam(mContext, "SEARCH_HISTORY_JSON", "").toString());
    }

    @Override
    public void initValue() {
        // Sends the shared base parameters to the room-theme endpoint. The reply reaches the
        // mCallback built in initNetCallback, tagged with URL_GET_ROOM_THEME_REQUEST.
        startHttp("POST", InterfaceAddress.URL_GET_ROOM_THEME, getBaseParams(), URL_GET_ROOM_THEME_REQUEST);
    }

    @Override
    public void initListener() {
        //清空历史
        tvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the list, the stored JSON and the adapter together, then hides
                // the panel because nothing is left to show.
                searchRecordModels = new ArrayList<>();
                SharedPreferencesUtils.setParam(mContext, "SEARCH_HISTORY_JSON", "");
                mAdapter.setNewData(searchRecordModels);
                llHistory.setVisibility(View.GONE);
            }
        });
        //监听软键盘
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The panel appears with the keyboard only when at least one keyword is saved; a
                // null or empty list keeps it hidden.
                if (searchRecordModels != null && searchRecordModels.size() > 0) {
                    llHistory.setVisibility(View.VISIBLE);
                } else {
                    llHistory.setVisibility(View.GONE);
                }

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard always hides the history panel; any exception here is only
                // printed.
                try {
                    llHistory.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //关闭
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is requested before the keyboard is hidden. The activity is not destroyed
                // during this handler, so hideIMM can still use searchEditText.
                finish();
                //关闭键盘
                try {
                    UtilsHelper.hideIMM(SearchActivity.this, searchEditText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //搜索按钮
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast, and nothing is stored or posted. Text made only
                // of spaces counts as non-empty.
                if (searchEditText.getText().toString().length() == 0) {
                    showToast("关键词不得为空");
                } else {

                    //记录到搜索历史
                    String json = searchEditText.getText().toString();
                    // For example, history [a, b, c, d, e] plus keyword f gives [b, c, d, e, f],
                    // while with three entries f is simply appended. Only one entry is dropped per
                    // submit, and a repeated keyword is appended again rather than moved.
                    if (searchRecordModels != null && searchRecordModels.size() > 0) {
                        if (searchRecordModels.size() >= 5) {
                            searchRecordModels.remove(0);
                            searchRecordModels.add(new SearchRecordModel(json));
                        } else {
                            searchRecordModels.add(new SearchRecordModel(json));
                        }

                    } else {
                        // A null or empty history starts a fresh list that holds just this
                        // keyword.
                        searchRecordModels = new ArrayList<>();
                        searchRecordModels.add(new SearchRecordModel(json));
                    }
                    // The adapter is refreshed and the preference is rewritten before the event is
                    // posted, so the stored history already includes this keyword by the time of
                    // the post.
                    mAdapter.setNewData(searchRecordModels);
                    String json2 = BaseJson.toJson(searchRecordModels);
                    SharedPreferencesUtils.setParam(mContext, "SEARCH_HISTORY_JSON", json2);
                    // The event carries the current text. This activity's own SearchGoEvent
                    // subscriber writes the same text back into the box.
                    EventUtil.post(new SearchGoEvent(searchEditText.getText().toString()));
                    SoftKeyBoardListener.HideSoftKeyboard(searchEditText);
                }

            }
        });
        //清空查询关键词
        rlSearchClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this button and posts a
                // SearchCancelEvent.
                searchEditText.setText("");
            }
        });
        //监听输入框
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including setText calls from the event handlers, so the
                // clear button shows exactly when the box holds text.
                if (editable.toString().length() > 0) {
                    rlSearchClean.setVisibility(View.VISIBLE);
                } else {
                    rlSearchClean.setVisibility(View.GONE);
                    // A cancel is posted each time the text becomes empty, whether the user
                    // deleted it or pressed the clear button.
                    EventUtil.post(new SearchCancelEvent());
                }

            }
        });
        //搜索监听
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled here. It repeats the rlSearch logic
                // step for step, so a change to the history rules must be made in both places.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().length() == 0) {
                        showToast("关键词不得为空");
                    } else {
                        //记录到搜索历史
                        if (searchRecordModels != null && searchRecordModels.size() > 0) {
                            if (searchRecordModels.size() >= 5) {
                                searchRecordModels.remove(0);
                                searchRecordModels.add(new SearchRecordModel(searchEditText.getText().toString()));
                            } else {
                                searchRecordModels.add(new SearchRecordModel(searchEditText.getText().toString()));
                            }

                        } else {
                            searchRecordModels = new ArrayList<>();
                            searchRecordModels.add(new SearchRecordModel(searchEditText.getText().toString()));
                        }
                        mAdapter.setNewData(searchRecordModels);
                        String json2 = BaseJson.toJson(searchRecordModels);
                        SharedPreferencesUtils.setParam(mContext, "SEARCH_HISTORY_JSON", json2);

                        EventUtil.post(new SearchGoEvent(searchEditText.getText().toString()));
                        SoftKeyBoardListener.HideSoftKeyboard(searchEditText);


                    }
                    // Returning true consumes the search action even when the box is empty and
                    // only a toast is shown. Other actions return false and get the default
                    // handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                // Every response is parsed as a list of room themes, whatever its requestCode.
                return JSON.parseObject(result, new TypeReference<ApiListResponse<RoomThemeModel>>() {
                });
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                ApiListResponse<RoomThemeModel> response = (ApiListResponse<RoomThemeModel>) result;
                // Only a non-null, successful response replaces the theme grid's data. Otherwise,
                // and in onFailureCallback, the grid keeps its empty initial list.
                if (response != null && response.isSuccessed()) {
                    mThemeAdapter.setNewData(response.getResult());
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventUtil.unregister(this);
    }

    @Override
    public void initAdapter() {
        // The history adapter takes the list loaded in initView, so saved entries only show if
        // initView ran first.
        mAdapter = new HistoryAdapter(mContext, searchRecordModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showToast("删除：" + position);
                // position is the row index, which matches the list index because the adapter was
                // last given this same list. The shortened list is then stored and shown again.
                if (searchRecordModels != null) {
                    searchRecordModels.remove(position);
                }
                String json = BaseJson.toJson(searchRecordModels);
                SharedPreferencesUtils.setParam(mContext, "SEARCH_HISTORY_JSON", json);
                mAdapter.setNewData(searchRecordModels);
            }
        });

        // The theme grid starts with an empty list and is filled by onSuccessCallback.
        mThemeAdapter = new SearchRoomThemeAdapter(mContext, new ArrayList<RoomThemeModel>());
        RecyclerView rvTheme = (RecyclerView) findViewById(R.id.rv_theme);
        rvTheme.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvTheme.setAdapter(mThemeAdapter);

        // The indicator set up below is bound to this two-tab pager.
        searchTabAdapter = new SearchTabAdapter(getSupportFragmentManager());
        idStickynavlayoutViewpager.setAdapter(searchTabAdapter);
        idStickynavlayoutViewpager.setCurrentItem(0);
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at two to match the type array, which getTitleView indexes directly.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(0xff999999);
                colorTransitionPagerTitleView.setSelectedColor(0xff333333);
                // index runs from 0 to 1, which gives the titles 房间 and 用户.
                colorTransitionPagerTitleView.setText(type[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and ViewPagerHelper keeps the
                        // indicator in step with swipes as well.
                        idStickynavlayoutViewpager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 17dp width set below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(99);
                indicator.setColors(0xffffb300);

                indicator.setLineWidth(SizeUtils.dp2px(17));
                indicator.setLineHeight(SizeUtils.dp2px(2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, idStickynavlayoutViewpager);
        // A limit of 2 keeps the other tab's page alive while one is shown, so switching tabs does
        // not recreate it.
        idStickynavlayoutViewpager.setOffscreenPageLimit(2);

    }

    SearchTabAdapter searchTabAdapter;
    CommonNavigator commonNavigator;
    /**
     * Tab titles, indexed by tab position; the array length must match getCount.
     */
    String[] type = new String[]{"房间", "用户"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields as soon as the base onCreate returns, and initView binds them again
        // after its setContentView.
        ButterKnife.bind(this);
    }

    /**
     * 搜索按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchGoEvent(SearchGoEvent event) {
        // Receives SearchGoEvent, including the ones this activity posts, and writes the key into
        // the box, which fires afterTextChanged.
        searchEditText.setText(event.getKey());
    }

    /**
     * 跳转离开
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReadyJoinRoomEvent(ReadyJoinRoomEvent event) {
        // Closes the search screen when a room is about to be joined.
        finish();
    }

    /**
     * 直播结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRoomIsCloseEvent(ChatRoomIsCloseEvent event) {
        LogUtil.e("test", "SearchActivity接收到关闭事件");
        // Closes the screen when a chat room is reported closed.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectHistoryEvent(SelectHistoryEvent event) {
        // A picked history entry runs as a new search: its key fills the box, a SearchGoEvent is
        // posted, and the panel and keyboard are hidden. Unlike the submit handlers, this path
        // does not append the key to the history.
        searchEditText.setText(event.getSearchRecordModel().getSearch_key());
        EventUtil.post(new SearchGoEvent(searchEditText.getText().toString()));
        llHistory.setVisibility(View.GONE);
        SoftKeyBoardListener.HideSoftKeyboard(searchEditText);

    }


}
