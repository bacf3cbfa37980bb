/*
 * Lists the gifts a user has received in a four-column grid with pull-to-refresh. It uses the
 * wowo_id from the intent, or the logged-in user's id when that extra is empty. The first load
 * runs from initValue, and each pull calls the same GetGiftRecord POST. A successful reply
 * replaces the whole list, sets the title to the summed quantity and shows the empty label when no
 * gifts came back. GiftRecordListActivity inherits all of this unchanged.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.GiftRecordModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.tab_mine.GiftRecordAdapter;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 礼物记录：收到的礼物，extra "wowo_id"，不传时为自己
 */
public class GiftRecordActivity extends BaseActivity {

    /**
     * Request code that tags the gift query. It shares its name with the InterfaceAddress url
     * constant but is only the callback tag.
     */
    private static final int URL_GET_GIFT_RECORD = 100008;

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private SmartRefreshLayout srlRefreshLayout;
    private RecyclerView rvList;
    private TextView tvEmpty;

    private GiftRecordAdapter mAdapter;
    /**
     * Null until the first successful reply. Each load replaces it rather than appending to it.
     */
    private List<GiftRecordModel> list;
    private String wowo_id;

    @Override
    public void initParam() {
        wowo_id = getIntent().getStringExtra("wowo_id");
        // An empty or missing extra falls back to the current user's id.
        if (TextUtils.isEmpty(wowo_id)) {
            wowo_id = getUser_2().getWowo_id();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_gift_record);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        srlRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh_layout);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void initAdapter() {
        mAdapter = new GiftRecordAdapter(mContext, list);
        // 四列，与个人主页的礼物墙一致
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        // Only the fourth spacing argument is non-zero: 16dp converted to pixels.
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(16)));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);

        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // The content stays in place while the Material header is shown over it.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads the full list. There is no paging or load-more.
                GetGiftRecord();
            }
        });
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initValue() {
        GetGiftRecord();
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                // Only the gift request code is parsed, and any other code yields null.
                switch (requestCode) {
                    case URL_GET_GIFT_RECORD:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<GiftRecordModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    case URL_GET_GIFT_RECORD:
                        // The spinner is stopped first, so it ends on both the success and the
                        // error branch.
                        srlRefreshLayout.finishRefresh();
                        ApiListResponse<GiftRecordModel> response = (ApiListResponse<GiftRecordModel>) result;
                        if (response != null && response.isSuccessed()) {
                            // The reply list replaces both the field and the adapter data. A null
                            // result is passed to setNewData as null.
                            list = response.getResult();
                            mAdapter.setNewData(list);
                            // 标题显示礼物总数，数量为整数字符串
                            int num = 0;
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Each quantity is a numeric string that Integer.parseInt
                                    // converts. For example, quantities "3" and "5" give the title
                                    // 礼物记录(8). A non-numeric string makes parseInt throw
                                    // NumberFormatException.
                                    num += Integer.parseInt(list.get(i).getQuantity());
                                }
                            }
                            tvTitle.setText("礼物记录(" + num + ")");
                            // The empty label shows for both a null list and an empty one.
                            tvEmpty.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            // A null response shows the prefix with nothing after it.
                            showToast("加载失败：" + (response == null ? "" : response.getMsg()));
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                // Also stops the spinner on a network failure. The grid keeps whatever data it
                // held before.
                srlRefreshLayout.finishRefresh();
                showToast("加载失败，请稍后重试");
            }
        };
    }

    private void GetGiftRecord() {
        HashMap<String, String> params = getBaseParams();
        // Only wowo_id is added to the base parameters.
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_GET_GIFT_RECORD, params, URL_GET_GIFT_RECORD);
    }
}
