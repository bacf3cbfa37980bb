/*
 * Looks up a single user by the ID typed into the box. The search button and the keyboard's search
 * action both call search. search posts the trimmed ID as wowo_id to GET_HOME_USER_INFO under
 * REQUEST_SEARCH_USER. The network callback parses the reply into ApiObjResponse<UserModel>. On
 * success mUserList is rebuilt with zero or one user, and the empty text is shown when it stays
 * empty.
 */
package com.pellaria.chatroom.msg.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.adapter.search.SearchUserRequestAdapter;
import com.pellaria.chatroom.utils.SoftKeyBoardListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加好友：按用户 ID 查找，点结果进入对方主页，在那里加好友
 */
public class SearchFriendActivity extends BaseActivity {

    /**
     * Tags the one request this page sends. onParseCallback returns null for any other code, and
     * onSuccessCallback ignores other codes after closing the dialog.
     */
    private static final int REQUEST_SEARCH_USER = 1000;

    private EditText mSearchEt;
    private RecyclerView mResultRv;
    private TextView mEmptyTv;
    /**
     * The same list instance the adapter is built with. It holds at most one user after any
     * search.
     */
    private List<UserModel> mUserList;
    private SearchUserRequestAdapter mAdapter;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.msg_activity_search_friend);
        ((TextView) findViewById(R.id.tv_title)).setText("添加好友");
        mSearchEt = (EditText) findViewById(R.id.search_friend_et_id);
        mResultRv = (RecyclerView) findViewById(R.id.list_rv_id);
        mEmptyTv = (TextView) findViewById(R.id.list_empty_tv_id);
        mEmptyTv.setText("没有找到该用户");
        mResultRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initAdapter() {
        mUserList = new ArrayList<>();
        mAdapter = new SearchUserRequestAdapter(mContext, mUserList);
        mResultRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_friend_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false so the editor
                // handles them in its usual way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initValue() {

    }

    private void search() {
        // The text is trimmed first, so an ID of only spaces counts as empty and no request is
        // sent.
        String wowoId = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(wowoId)) {
            showToast("请输入用户ID");
            return;
        }
        SoftKeyBoardListener.HideSoftKeyboard(mSearchEt);
        // The loading dialog opened here is closed in both onSuccessCallback and
        // onFailureCallback.
        showLoadingDialog();
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowoId);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, params, REQUEST_SEARCH_USER);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                if (requestCode == REQUEST_SEARCH_USER) {
                    // The anonymous TypeReference subclass keeps the generic UserModel type.
                    // fastjson can then build the result field as a UserModel rather than a plain
                    // map.
                    return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                    });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                // The dialog is closed before the request-code check, so no reply leaves it open.
                closeLoadingDialog();
                if (requestCode != REQUEST_SEARCH_USER) {
                    return;
                }
                ApiObjResponse<UserModel> response = (ApiObjResponse<UserModel>) result;
                // The list is cleared before the success check. A failed or empty lookup therefore
                // removes the earlier result. For example, searching an unknown ID right after a
                // found one leaves zero rows and shows the empty text.
                mUserList.clear();
                if (response != null && response.isSuccessed() && response.getResult() != null) {
                    mUserList.add(response.getResult());
                }
                mAdapter.setNewData(mUserList);
                mEmptyTv.setVisibility(mUserList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                closeLoadingDialog();
                showToast("查找失败，请重试");
            }
        };
    }
}
