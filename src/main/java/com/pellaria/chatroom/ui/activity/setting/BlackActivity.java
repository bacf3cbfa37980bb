/*
 * Shows the current user's blocked list. On setup, on each pull-down refresh and on every
 * ActivityOnResumeEvent, it posts a relation query for the user's wowo_id with status "4". The
 * reply is parsed into an ApiListResponse of UserModel, pushed into the adapter, and used to
 * toggle an empty-text view. The activity registers itself on the event bus in initView and
 * unregisters in onDestroy, so the event it posts from onResume also reaches its own subscriber.
 * Both callback methods tell replies apart by the same request code.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.ActivityOnResumeEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.setting.BlackListAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackActivity extends BaseActivity {


    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;

    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;

    /**
     * Null until a successful reply assigns it; whatever it holds when initAdapter runs goes to
     * the adapter's constructor, and each later result reaches the adapter through setNewData.
     */
    List<UserModel> list;

    BlackListAdapter blackListAdapter;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    public void initView() {
        setContentView(R.layout.activity_black);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; while registered, every ActivityOnResumeEvent
        // posted, including this activity's own, triggers a reload.
        EventUtil.register(this);
        // The reply is handled in the callback built in initNetCallback, under the request code
        // passed to startHttp.
        GetUserElation_Black();
        initPullRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从用户主页回来时重新加载：那里可能已移出黑名单
        EventUtil.post(new ActivityOnResumeEvent());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from being delivered to the
        // activity as it is torn down.
        EventUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initAdapter() {

        blackListAdapter = new BlackListAdapter(mContext, list);
        LinearLayoutManager l = new LinearLayoutManager(mContext);
        // All four spacing values are zero (dp2px(0) gives 0 px), so the decoration adds no gap
        // between rows.
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(0)));
        rvList.setLayoutManager(l);
        rvList.setAdapter(blackListAdapter);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }
    private void initPullRefreshLayout() {
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // The header is drawn over the list instead of pushing the list content down while it is
        // pulled.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down sends the same request as startup; finishRefresh in the success and
                // failure callbacks stops the header animation.
                GetUserElation_Black();
            }
        });
    }
    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        // The anonymous TypeReference keeps the generic argument, so fastjson
                        // builds the result entries as UserModel objects; any other request code
                        // parses to null.
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object object) {
                switch (requestCode) {
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        ApiListResponse<UserModel> model = (ApiListResponse<UserModel>) object;
                        // On a null or unsuccessful reply, list, the adapter and the empty view
                        // keep their previous state, and a toast shows either the server's message
                        // or a generic one.
                        if (model != null && model.isSuccessed()) {
                            list = model.getResult();
                            // For example, a successful reply with zero entries shows tvEmpty and
                            // hands the adapter an empty list; three entries hide it.
                            if (list != null && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            blackListAdapter.setNewData(list);
                        } else {
                            showToast(model != null ? "加载失败：" + model.getMsg() : "加载失败，请稍后重试");
                        }
                        // Stops the pull-to-refresh animation once the response has been handled.
                        srlRefreshLayout.finishRefresh();
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception excep) {
                // Network failure leaves the current list in place; it closes any loading dialog,
                // stops the refresh animation and shows a toast.
                closeLoadingDialog();
                srlRefreshLayout.finishRefresh();
                showToast("加载失败，请稍后重试");
            }
        };
    }


    /**
     * Matched in both the parse and success switches, so this is the value that routes the reply
     * back to this screen's handling.
     */
    private static final int URL_GET_USER_ELATION_BLACK_REQUEST = 100003;
    private void GetUserElation_Black(){
        HashMap<String, String> params = getBaseParams();
        // The request carries the base params plus the signed-in user's wowo_id and the status
        // value sent as the string "4".
        params.put("wowo_id",mContext.getUser_2().getWowo_id());
        params.put("status","4");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params,URL_GET_USER_ELATION_BLACK_REQUEST);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ActivityOnResumeEvent(ActivityOnResumeEvent event) {
        GetUserElation_Black();
    }
}
