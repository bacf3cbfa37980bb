/*
 * Shows the current user's friends in a list and hands the friend the user picks to a subclass,
 * after a confirm dialog. initAdapter binds to the RecyclerView that initView looks up, and
 * initListener attaches to the adapter that initAdapter creates, so the three hooks depend on each
 * other in that order. Subclasses supply the texts and the action, start the request once their
 * own arguments are valid, and send the REQUEST_FRIEND_LIST responses from their network callback
 * back through the parse and show helpers here.
 */
package com.pellaria.chatroom.msg.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.msg.adapter.FriendOffLineListAdapter;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.msg.module.FriendGroup;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选一个好友的页面：在线好友在前，离线好友在后，点一下先确认，确认后交给 onFriendChosen。
 * 子类检查好自己的参数后调 requestFriendList，网络回调里 REQUEST_FRIEND_LIST 交给 parseFriendList / showFriendList
 */
public abstract class BaseChooseFriendActivity extends BaseActivity {

    /**
     * Subclasses must pick their own request codes so they don't collide with this one; the gift
     * screen uses 1001.
     */
    protected static final int REQUEST_FRIEND_LIST = 1000;

    private RecyclerView mFriendRv;
    private TextView mEmptyTv;
    /**
     * The same list object is given to the adapter, and showFriendList checks it for emptiness.
     * That check only reflects new data if the adapter fills this same instance rather than
     * swapping in a new one.
     */
    private List<FriendBean> mFriendList;
    private FriendOffLineListAdapter mFriendAdapter;

    protected abstract String getPageTitle();

    /**
     * 确认框的文字
     */
    protected abstract String getConfirmText(FriendBean friend);

    /**
     * 确认框"确定"按钮的文字
     */
    protected abstract String getConfirmButtonText();

    protected abstract void onFriendChosen(FriendBean friend);

    @Override
    public void initView() {
        setContentView(R.layout.msg_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        mFriendRv = (RecyclerView) findViewById(R.id.list_rv_id);
        mEmptyTv = (TextView) findViewById(R.id.list_empty_tv_id);
        mEmptyTv.setText("暂无好友");
        mFriendRv.setLayoutManager(new LinearLayoutManager(mContext));
        mFriendRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(1), getResources().getColor(R.color.main_background)));
    }

    @Override
    public void initAdapter() {
        mFriendList = new ArrayList<>();
        mFriendAdapter = new FriendOffLineListAdapter(mContext, mFriendList);
        mFriendAdapter.bindToRecyclerView(mFriendRv);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's backing list directly. The friend is captured
                // as final so the dialog callback acts on the row that was tapped, even if the
                // list changes before OK is pressed.
                final FriendBean friend = mFriendList.get(position);
                new OkAndCancelDialog(mContext, getConfirmText(friend), getConfirmButtonText(), new DialogOKCallBack() {
                    @Override
                    public void onClickOK() {
                        onFriendChosen(friend);
                    }

                    // Cancelling deliberately does nothing, so the user stays on the list and can
                    // pick again.
                    @Override
                    public void onClickCancel() {
                    }
                }).show();
            }
        });
    }

    /**
     * Needs mUser to be set, so subclasses call this from initValue, after checking their own
     * intent data.
     */
    protected void requestFriendList() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("status", "2");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, REQUEST_FRIEND_LIST);
    }

    /**
     * Returns Object so that it can be returned as-is from a subclass's onParseCallback. The
     * result is meant to come back later as the argument of showFriendList.
     */
    protected Object parseFriendList(String json) {
        return JSON.parseObject(json, new TypeReference<ApiObjResponse<FriendGroup>>() {
        });
    }

    protected void showFriendList(Object result) {
        // Unchecked cast: the result must be the object produced by parseFriendList, or a
        // ClassCastException is thrown here.
        ApiObjResponse<FriendGroup> response = (ApiObjResponse<FriendGroup>) result;
        // A null response is ignored without a message. A failed response shows the server's text.
        // A successful one refills the list and shows the empty text only when no friends remain
        // after the update.
        if (response != null && response.isSuccessed()) {
            mFriendAdapter.setFriendGroup(response.getResult());
            mEmptyTv.setVisibility(mFriendList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (response != null) {
            showToast(response.getMsg());
        }
    }
}
