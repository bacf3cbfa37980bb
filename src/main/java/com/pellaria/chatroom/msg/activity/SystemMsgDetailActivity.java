/*
 * Lists stored push messages of one type, either system messages or the second category, read from
 * the greenDAO store newest first. initParam reads the type from the intent and resets that type's
 * unread counter, then posts an event so other screens can refresh their badge. initView builds
 * the list and shows an empty-state image when there are no rows. initAdapter hands that same list
 * to the adapter, so it relies on initView having run first.
 */
package com.pellaria.chatroom.msg.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.model.PushMsgModel;
import com.pellaria.chatroom.msg.adapter.SysMsgDetailAdapter;
import com.pellaria.chatroom.msg.module.EventRefreshSysMsg;
import com.pellaria.chatroom.utils.RecycleViewDivider;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 系统消息详情页
 * 1:系统消息
 * 2:言心小报
 */


public class SystemMsgDetailActivity extends BaseActivity {

    @Bind(R.id.sys_msg_recycler_id)
    RecyclerView sysMsgRecycler;
    @Bind(R.id.iv_back_btn)
    LinearLayout mBackLinear;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.default_no_data_linear_id)
    LinearLayout mDefaultNoDataLinear;
    @Bind(R.id.default_no_data_iv_id)
    ImageView mDefaultNoDataIv;

    private List<PushMsgModel> mPushMsgList;
    /**
     * 1 selects system messages and 2 selects the second category. Any other value gets the second
     * title but matches neither counter.
     */
    private int mMsgType;//消息类型 1和2
    private SysMsgDetailAdapter mSysMsgDetailAdapter;

    @Override
    public void initParam() {
        // getInt returns 0 when the key is absent. A missing type then resets no counter and
        // queries MSG_TYPE = 0.
        mMsgType = getIntent().getExtras().getInt("msg_type");

        //清空新消息数量统计
        if (mMsgType == 1) {
            int numM = (int) SharedPreferencesUtils.getParam(mContext, "SYS_MSG_NUM", 0);
            // The counter is reset and the refresh event posted only when there were unread
            // messages, so reopening an already read list posts nothing.
            if (numM > 0) {
                SharedPreferencesUtils.setParam(mContext, "SYS_MSG_NUM", 0);
                EventBus.getDefault().post(new EventRefreshSysMsg());
            }
        } else if (mMsgType == 2) {
            int n = (int) SharedPreferencesUtils.getParam(mContext, "WOWO_MSG_NUM", 0);
            if (n > 0) {
                SharedPreferencesUtils.setParam(mContext, "WOWO_MSG_NUM", 0);
                EventBus.getDefault().post(new EventRefreshSysMsg());
            }

        }
    }

    private List<PushMsgModel> getMsgFromDb(int msgType) {
        // The raw SQL condition appends an ORDER BY to the WHERE text, so rows come back with the
        // latest DATETIME first. For example, type 2 gives " MSG_TYPE = 2 ORDER BY DATETIME DESC".
        return ((ChatRoomApplication) mContext.getApplication()).getDaoSession().queryBuilder(PushMsgModel.class)
                .where(new WhereCondition.StringCondition(" MSG_TYPE = " + msgType + " ORDER BY DATETIME DESC"))
                .build().list();
    }

    @Override
    public void initView() {
        setContentView(R.layout.msg_sys_msg_detail);
        ButterKnife.bind(this);
        if (mMsgType == 1) {
            mTitleTv.setText("系统消息");
        } else {
            mTitleTv.setText("言心小报");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sysMsgRecycler.setLayoutManager(layoutManager);
        sysMsgRecycler.addItemDecoration(new RecycleViewDivider(mContext, 0, SizeUtils.dp2px(1), getResources().getColor(R.color.msg_div_sys_msg)));

        mPushMsgList = getMsgFromDb(mMsgType);

        // An empty result only reveals the no-data layout. The empty list is still passed to the
        // adapter in initAdapter.
        if (mPushMsgList.size() <= 0) {
            mDefaultNoDataIv.setBackgroundResource(R.drawable.msg_ic_default_news);
            mDefaultNoDataLinear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        mBackLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
    }

    @Override
    public void initAdapter() {
        // mPushMsgList must already be loaded by initView. bindToRecyclerView attaches this
        // adapter to the list view.
        mSysMsgDetailAdapter = new SysMsgDetailAdapter(mContext, mPushMsgList);
        mSysMsgDetailAdapter.bindToRecyclerView(sysMsgRecycler);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initValue() {

    }


}
