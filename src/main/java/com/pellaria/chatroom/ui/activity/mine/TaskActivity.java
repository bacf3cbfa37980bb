/*
 * Shows the task list and the user's coin balance. Each onResume first shows the stored balance,
 * then sends two POSTs: the task list by user_id and the user record by wowo_id. Both answers
 * return through the callback built in initNetCallback and are told apart by request code. The
 * returned user record replaces the current user and is passed to setUser.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.TaskModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.adapter.tab_mine.TaskAdapter;

import java.io.IOException;
import java.util.HashMap;

/**
 * 任务中心：做任务得金币，显示当前金币余额。
 * 任务进度由各处上报 URL_SEND_TASK（私聊 task_type 6、分享 task_type 8）。
 */
public class TaskActivity extends BaseActivity {

    /**
     * Request codes only need to differ within this screen; they route each response in the parse
     * and success callbacks.
     */
    private static final int URL_GET_TASK_LIST = 1001;
    private static final int URL_GET_USERINFO = 1002;

    private RelativeLayout rlBack;
    private TextView tvJinbiNum;
    private RecyclerView rvList;
    private TaskAdapter mAdapter;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_task);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvJinbiNum = (TextView) findViewById(R.id.tv_jinbi_num);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    public void initAdapter() {
        // Starts with no rows; the list arrives with the task response.
        mAdapter = new TaskAdapter(mContext, null);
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
    protected void onResume() {
        super.onResume();
        // Reloads the stored user on every resume, so the label shows a balance before the server
        // answers.
        mUser = getUser_2();
        tvJinbiNum.setText(mUser.getCoin_num() + "");
        // 任务列表和金币余额都以服务端为准
        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        startHttp("POST", InterfaceAddress.URL_GET_TASK_LIST, params, URL_GET_TASK_LIST);
        // Takes a fresh base map for the second request instead of adding wowo_id to the first
        // one.
        params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.GET_USERINFO, params, URL_GET_USERINFO);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                // Parsing picks the generic type by request code, so each success branch can cast
                // to the matching response type; an unknown code parses to null.
                switch (requestCode) {
                    case URL_GET_TASK_LIST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<TaskModel>>() {
                        });
                    case URL_GET_USERINFO:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    case URL_GET_TASK_LIST:
                        ApiListResponse<TaskModel> tasks = (ApiListResponse<TaskModel>) result;
                        // A null or unsuccessful response leaves the current rows in place.
                        if (tasks != null && tasks.isSuccessed()) {
                            mAdapter.setNewData(tasks.getResult());
                        }
                        break;
                    case URL_GET_USERINFO:
                        ApiObjResponse<UserModel> user = (ApiObjResponse<UserModel>) result;
                        if (user != null && user.isSuccessed()) {
                            // 身份、麦位身份和在线状态沿用当前的
                            UserModel userModel = user.getResult();
                            userModel.setIdentity(mUser.getIdentity());
                            userModel.setMic_identity(mUser.getMic_identity());
                            userModel.setIs_online(mUser.getIs_online());
                            mUser = userModel;
                            // The merged record becomes mUser and is handed to setUser; the label
                            // then shows its coin count.
                            setUser(mUser);
                            tvJinbiNum.setText(mUser.getCoin_num() + "");
                        }
                        break;
                }
            }

            // Failures are ignored, so the screen keeps the stored balance and the previous task
            // rows.
            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
            }
        };
    }
}
