/*
 * Shows the users of a chat room as a paged list. The starting intent supplies room info, mic
 * places and user id lists as JSON; initView cuts the ids into pages, and each page is sent to one
 * server endpoint that returns the matching UserModel list. Three request codes share that
 * endpoint and parser and differ only in what the success handler does with the result: replace
 * the list, append a page, or finish a pull-to-refresh. The field page holds the last loaded page
 * index and is read by the load-more and refresh listeners. The screen closes on the close button
 * or when an InviteMicEvent is posted.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.InviteMicEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.chatroom.ChatRoomUserListAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserListActivity extends BaseActivity {
    /**
     * Request codes route each response through onParseCallback and onSuccessCallback; all three
     * hit the same endpoint with the same parameters.
     */
    private static final int URL_GET_USERLIST_REQUEST = 20001;
    private static final int URL_GET_USERLIST_ADD_REQUEST = 20002;
    private static final int URL_GET_USERLIST_REFRESH_REQUEST = 20003;




    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;

    /**
     * Built from intent extras in initParam; every request and the adapter read its room id.
     */
    RoomModel roomModel;
    String json;
    List<MicPlaceModel> micPlaceModelList;
    List<UserModel> userModels;
    ChatRoomUserListAdapter chatRoomUserListAdapter;
    /**
     * Pages of user ids built once in initView; the listeners only index into it, so refresh does
     * not rebuild it.
     */
    List<ArrayList<String>> pageList;
    List<String> useridList;
    String useridJoson;
    private String useridJoson_Xieyi;
    private List<String> stringList;
    String action;
    /**
     * Stays -999 when the intent carries no "micnum" extra.
     */
    int micnum=-999;

    /**
     * Index of the last page shown; it moves forward only after an appended page arrives and
     * returns to 0 on refresh.
     */
    int page = 0;//第一页
    int one_pagenum = 20;//每页条数20条
    /**
     * Number of pages in pageList, so the last valid page index is allpage-1.
     */
    int allpage=0;

    @Override
    public void initParam() {
        // Each JSON extra is parsed into models here; the ids from "userid_xieyi" are later
        // appended after the "userid_list" ids when paging.
        roomModel = BaseJson.parserObject(RoomModel.class, getIntent().getStringExtra("roominfo"));
        json = getIntent().getStringExtra("mic_list_info");
        useridJoson = getIntent().getStringExtra("userid_list");
        useridJoson_Xieyi = getIntent().getStringExtra("userid_xieyi");
        stringList = BaseJson.parserArray(String.class, useridJoson_Xieyi);

        action = getIntent().getStringExtra("action");
        micnum = getIntent().getIntExtra("micnum",-999);

        micPlaceModelList = BaseJson.parserArray(MicPlaceModel.class, json);
        useridList = BaseJson.parserArray(String.class, useridJoson);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_online_user_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so InviteMicEvent can close this screen
        // while it is alive.
        EventUtil.register(this);
        setImmersionBarColor(R.color.white);
        setImmersionBarTextColor(R.color.black);
        userModels =new ArrayList<>();
        pageList = new ArrayList<>();
        //拿到全部在线数据 然后按照自己在此页面的显示数据进行页码分割
        LogUtil.e("xxx","UserListJson=="+BaseJson.toJson(useridList));
        // Example: 25 ids plus 3 from stringList give size 24; a page closes at i 19 holding 20
        // ids, another at i 24 holding 5, and the final add holds the last 3, so allpage is 3. Any
        // exception here, such as from a null useridList, is printed and no request is sent.
        try {
            ArrayList tempList = new ArrayList();
            // size is the last index of the original ids. A page is cut there so ids from
            // "userid_xieyi" start on a new page. When stringList is null, size stays -1 and only
            // the page size cuts pages.
            int size =-1;
            if (stringList!=null)
            {
                size =useridList.size()-1;
                useridList.addAll(stringList);
            }
            for (int i = 0; i < useridList.size(); i++){
                    tempList.add(useridList.get(i));
                //在原列表末尾或满一页时分页
                if (i==size){
                    pageList.add(tempList);
                    tempList = new ArrayList<>();
                }
                    if (tempList.size() >= one_pagenum) {
                        pageList.add(tempList);
                        tempList = new ArrayList<>();
                    }
                }
            //将最后一页的数据加进去
            pageList.add(tempList);
            // The trailing add runs even when tempList is empty, so with no stringList 40 ids give
            // pages of 20, 20 and an empty one, and allpage is 3.
            allpage = pageList.size();
            // Only the first page is requested here; later pages come from the load-more listener.
            GetUserList(pageList.get(page));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initListener() {
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initValue() {


    }

    @Override
    public void initAdapter() {
        // Each success branch calls this adapter, so it must exist before the first response
        // arrives.
        chatRoomUserListAdapter = new ChatRoomUserListAdapter(mContext, userModels,micPlaceModelList,action,micnum,roomModel.getRoom_id());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(chatRoomUserListAdapter);
        //加载更多
        chatRoomUserListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A next page exists only while page+1 is at most allpage-1; with allpage 3 and
                // page 2 the check fails and load-more is ended. page is advanced in the ADD
                // success branch rather than here, so a failed request asks for the same page
                // again.
                if ((page+1)<=allpage-1){
                    GetUserListADD(pageList.get(page+1));
                }else{
                    chatRoomUserListAdapter.loadMoreEnd(true);
                }
            }
        }, rvList);

        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads page 0 from the ids captured at start; it asks the server again
                // for those ids, not for a new id list.
                page = 0;//刷新后重置页码
                GetUserListRefresh(pageList.get(page));
            }
        });


    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                // Every known code parses the body as a list response of UserModel; an unknown
                // code yields null.
                switch (requestCode) {
                    case URL_GET_USERLIST_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                    case URL_GET_USERLIST_ADD_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                    case URL_GET_USERLIST_REFRESH_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserModel>>() {
                        });

                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                // The loading dialog opened by every request is closed first, whatever the code.
                closeLoadingDialog();
                switch (requestCode) {
                    case URL_GET_USERLIST_REQUEST:
                        //请求获取在线用户
                        @SuppressWarnings("unchecked")
                        ApiListResponse<UserModel> apiListResponse = (ApiListResponse<UserModel>) result;
                        if (apiListResponse != null && apiListResponse.isSuccessed()) {
                            // Replaces the whole list with the first page; a null or unsuccessful
                            // response leaves the list unchanged.
                            userModels =apiListResponse.getResult();
                            chatRoomUserListAdapter.setNewData(userModels);
                            chatRoomUserListAdapter.loadMoreComplete();
                        }
                        break;
                    case URL_GET_USERLIST_ADD_REQUEST:
                        //请求获取在线用户
                        @SuppressWarnings("unchecked")
                        ApiListResponse<UserModel> apiListResponses = (ApiListResponse<UserModel>) result;
                        if (apiListResponses != null && apiListResponses.isSuccessed()) {
                            userModels = apiListResponses.getResult();
                            // A null result list is handled as a failure, so page stays put and
                            // the next load-more asks for the same page.
                            if (userModels!=null){
                                chatRoomUserListAdapter.addData(userModels);
                                chatRoomUserListAdapter.loadMoreComplete();
                                // page advances only here, after the new rows were added.
                                page++;
                            } else {
                                chatRoomUserListAdapter.loadMoreFail();
                            }
                        } else {
                            chatRoomUserListAdapter.loadMoreFail();
                        }
                        break;
                    case URL_GET_USERLIST_REFRESH_REQUEST:
                        //下拉刷新
                        @SuppressWarnings("unchecked")
                        ApiListResponse<UserModel> apiListResponsess = (ApiListResponse<UserModel>) result;
                        if (apiListResponsess != null && apiListResponsess.isSuccessed()) {
                            userModels = apiListResponsess.getResult();
                            chatRoomUserListAdapter.setNewData(userModels);
                            // page goes back to 0 to match the reset done in the refresh listener.
                            page = 0;//刷新后重置页码
                            srlRefreshLayout.finishRefresh();
                        } else {
                            // The server message, or an empty string when there is no response, is
                            // shown and the refresh is marked failed after 1000 ms.
                            showToast("加载失败："+(apiListResponsess != null ? apiListResponsess.getMsg() : ""));
                            srlRefreshLayout.finishRefresh(1000,false);
                        }

                }
            }

            @Override
            public void onFailureCallback(int requestCode, int reason, Exception e) {
                closeLoadingDialog();
                // Only refresh and load-more have UI state to unwind; a failed first load only
                // closes the dialog.
                if (requestCode == URL_GET_USERLIST_REFRESH_REQUEST) {
                    srlRefreshLayout.finishRefresh(1000,false);
                } else if (requestCode == URL_GET_USERLIST_ADD_REQUEST) {
                    chatRoomUserListAdapter.loadMoreFail();
                }



            }
        };
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventUtil.unregister(this);

    }

    /**
     * Each helper sends the room id and the page's ids as a JSON array under "wowo_ids" to the
     * same endpoint; only the request code differs, and it picks the success branch.
     */
    private void GetUserList(List<String> list) {
        showLoadingDialog();
        HashMap<String, Object> params = getBaseParams();
        params.put("room_id", roomModel.getRoom_id());
        params.put("wowo_ids", BaseJson.toJson(list));
        startHttp("POST", InterfaceAddress.URL_GET_UserList_New, params, URL_GET_USERLIST_REQUEST);
    } private void GetUserListADD(List<String> list) {
        showLoadingDialog();
        HashMap<String, Object> params = getBaseParams();
        params.put("room_id", roomModel.getRoom_id());
        params.put("wowo_ids", BaseJson.toJson(list));
        startHttp("POST", InterfaceAddress.URL_GET_UserList_New, params, URL_GET_USERLIST_ADD_REQUEST);
    } private void GetUserListRefresh(List<String> list) {
        showLoadingDialog();
        HashMap<String, Object> params = getBaseParams();
        params.put("room_id", roomModel.getRoom_id());
        params.put("wowo_ids", BaseJson.toJson(list));
        startHttp("POST", InterfaceAddress.URL_GET_UserList_New, params, URL_GET_USERLIST_REFRESH_REQUEST);
    }

    /**
     * Delivered on the main thread, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InviteMicEvent (InviteMicEvent inviteMicEvent)
    {
        finish();

    }

}
