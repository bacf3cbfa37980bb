/*
 * Lists the users who visited the signed-in user's page. initValue shows the visitor count held in
 * the cached user and posts one request by wowo_id. The answer is parsed as a list of users and
 * either fills the follow/fan row adapter or shows the empty view.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.tab_mine.AttentFanListAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 访客：谁看过我（访问由个人主页上报 URL_REPORT_VISIT），显示访客总数和访客列表（最近的在前），点一行进入访客主页
 */
public class VistListActivity extends BaseActivity {

    /**
     * Only this one request is made here, so the callbacks below do not branch on the request
     * code.
     */
    private static final int URL_GET_VISIT_LIST_REQUEST = 100001;

    private RelativeLayout rlBack;
    private TextView tvVisitNum;
    private RecyclerView rvList;
    private LinearLayout llNoData;
    private AttentFanListAdapter mAdapter;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vist_list);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvVisitNum = (TextView) findViewById(R.id.tv_visit_num);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    @Override
    public void initAdapter() {
        // Reuses the follow/fan row adapter, which opens a user's page on tap.
        mAdapter = new AttentFanListAdapter(mContext, null);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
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
        // The count comes from the cached user, not the response, so it can differ from the number
        // of rows loaded.
        tvVisitNum.setText("共有" + mUser.getGuest_num() + "位访客");
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_VISIT_LIST, params, URL_GET_VISIT_LIST_REQUEST);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                return JSON.parseObject(result, new TypeReference<ApiListResponse<UserModel>>() {
                });
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                ApiListResponse<UserModel> response = (ApiListResponse<UserModel>) result;
                if (response != null && response.isSuccessed()) {
                    List<UserModel> list = response.getResult();
                    // A null or empty list, e.g. [], shows the no-data view, and the adapter still
                    // receives it, which clears any old rows.
                    llNoData.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
                    mAdapter.setNewData(list);
                } else {
                    // An unsuccessful response shows the server's msg after the prefix; a null one
                    // shows just the prefix.
                    showToast("加载失败：" + (response != null ? response.getMsg() : ""));
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // A network failure closes the loading dialog and leaves the list as it was.
                closeLoadingDialog();
                showToast("加载失败，请稍后重试");
            }
        };
    }
}
