/*
 * Report screen. Six fixed reasons become RoomThemeModel rows in a three-column grid, and submit
 * scans those rows for the one with ischeck set. It then sends that reason, an optional note and
 * both wowo ids in one POST. The network callback parses every reply as ApiStringResponse and
 * shows its msg. The screen closes only when the status is ok.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomThemeModel;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.adapter.chatroom.JubaoItemAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 举报用户：extra "towowoid" 为被举报人，单选举报原因，可补充说明
 */
public class JuBaoActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private RecyclerView rvList;
    private EditText etContent;
    private TextView tvSubmit;

    private JubaoItemAdapter mAdapter;
    /**
     * Reason rows handed to JubaoItemAdapter. Submit reads the ischeck flag from these model
     * objects, so the user's choice has to be recorded on them.
     */
    private List<RoomThemeModel> list = new ArrayList<>();
    /**
     * Reported user's id, taken from the intent. It is null when the caller passes no "towowoid"
     * extra.
     */
    private String towowoid;

    @Override
    public void initParam() {
        towowoid = getIntent().getStringExtra("towowoid");
        // Only the name is set on each model, and that text is what the request sends as reason.
        String[] reasons = new String[]{"色情低俗", "政治敏感", "广告骚扰", "人身攻击", "诈骗", "其他"};
        for (String reason : reasons) {
            RoomThemeModel model = new RoomThemeModel();
            model.setName(reason);
            list.add(model);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_jubao);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        etContent = (EditText) findViewById(R.id.et_content);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void initAdapter() {
        mAdapter = new JubaoItemAdapter(mContext, list);
        // Three columns, so the six reasons fill two rows.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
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
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = null;
                // The loop does not stop at the first match, so if several rows carry ischeck the
                // last one in list order is sent. For example, with rows 2 and 5 checked the fifth
                // reason goes out.
                for (RoomThemeModel model : list) {
                    if (model.isIscheck()) {
                        reason = model.getName();
                    }
                }
                // No checked row leaves reason null and blocks the request. The note is optional
                // and may be an empty string after trim.
                if (reason == null) {
                    showToast("请选择举报原因");
                    return;
                }
                SendJubao(reason, etContent.getText().toString().trim());
            }
        });
    }

    /**
     * Tag passed to startHttp for this request. The callback ignores requestCode because this is
     * the only request the screen makes.
     */
    private static final int URL_JUBAO_USER_REQUEST = 50001;

    /**
     * 提交举报（wowo_id、to_wowo_id、原因、说明），成功后关闭
     */
    private void SendJubao(String reason, String content) {
        // Starts from the base parameters and adds the reporter, who is the current user, then the
        // reported id, the reason and the note.
        HashMap params = getBaseParams();
        params.put("wowo_id", getUser_2().getWowo_id());
        params.put("to_wowo_id", towowoid);
        params.put("reason", reason);
        params.put("content", content);
        startHttp("POST", InterfaceAddress.URL_JUBAO_USER, params, URL_JUBAO_USER_REQUEST);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                // Every reply is parsed as ApiStringResponse, whatever the request code.
                return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                });
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                ApiStringResponse response = (ApiStringResponse) result;
                // A null parse result shows a generic failure. Otherwise the server msg is shown
                // whether or not the status is ok, and only an ok status closes the page.
                showToast(response == null ? "举报失败" : response.getMsg());
                if (response != null && response.isSuccessed()) {
                    finish();
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // A network failure keeps the screen and the selection, so the user can submit
                // again.
                showToast("网络错误");
            }
        };
    }
}
