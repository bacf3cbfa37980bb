package com.pellaria.chatroom.ui.activity.chatroom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.model.chatroom.RoomThemeModel;
import com.pellaria.chatroom.ui.adapter.chatroom.JubaoItemAdapter;

import java.util.ArrayList;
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
    private List<RoomThemeModel> list = new ArrayList<>();
    private String towowoid;

    @Override
    public void initParam() {
        towowoid = getIntent().getStringExtra("towowoid");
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
                for (RoomThemeModel model : list) {
                    if (model.isIscheck()) {
                        reason = model.getName();
                    }
                }
                if (reason == null) {
                    showToast("请选择举报原因");
                    return;
                }
                SendJubao(reason, etContent.getText().toString().trim());
            }
        });
    }

    /**
     * 第一版代码没有举报接口，举报内容（wowo_id、to_wowo_id、原因、说明）暂时无法提交
     */
    private void SendJubao(String reason, String content) {
        showToast("举报功能暂未开放，请联系客服");
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {

    }
}
