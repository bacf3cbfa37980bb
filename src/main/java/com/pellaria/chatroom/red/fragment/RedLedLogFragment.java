/*
 * Lists the current user's LedRedLogMode records page by page from URL_RED_LED_RED_RECORD, with
 * pull-to-refresh, load-more at the end of the list, and a tap that opens RedLedDetailsActivitys.
 * Initial load, refresh and load-more all POST to that one endpoint and differ only in page number
 * and request code. One NetAndParseCallback routes every reply by that code. The load-more and
 * refresh triggers and the reply branches all share pagenum, the list field and mAdapter.
 */
package com.pellaria.chatroom.red.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.red.LedRedLogMode;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.red.activity.RedLedDetailsActivitys;
import com.pellaria.chatroom.red.adapter.LedRedListAdapter;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.wwyy.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Describe: led红包列表*/

public class RedLedLogFragment extends BaseFragment {
  /**
   * Binds the list view by an id from the wwyy R class; the other two views use
   * com.pellaria.chatroom.R.
   */
  @Bind(R.id.rv_list) RecyclerView rvList;
  @Bind(com.pellaria.chatroom.R.id.srl_refresh_layout) SmartRefreshLayout srlRefreshLayout;
  @Bind(com.pellaria.chatroom.R.id.tv_empty) TextView tvEmpty;


  /**
   * These values only tell the shared callback which branch handles a reply, so they must differ
   * from one another.
   */
  private static final int URL_GET_DATA_LIST_REQUEST = 100003;//获取数据列表请求
  private static final int URL_GET_DATA_LIST_ADD_REQUEST = 100004;
  private static final int URL_GET_DATA_LIST_REFRESH_REQUEST = 100005;
  private LedRedListAdapter mAdapter;
  /**
   * Passed to the adapter in initAdapter and later replaced by each reply's result, so after a
   * load-more it holds just that page.
   */
  List<LedRedLogMode> list=new ArrayList<>();
  /**
   * Highest page appended so far; rises by one only on a load-more reply with rows and is reset to
   * 1 by a successful refresh.
   */
  int pagenum=1;


  @Override public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent. Binding happens before the page 1 request, whose reply branch
    // touches mAdapter and tvEmpty.
    mRootView=inflater.inflate(com.pellaria.chatroom.R.layout.fragment_red_ledlog,null);
    ButterKnife.bind(this,mRootView);
    GetDataList();
  }

  @Override public void initValue() {



  }

  /**
   * mAdapter must already exist from initAdapter, or this throws NullPointerException.
   */
  @Override public void initListener() {
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the adapter's data because the list field may contain only the most recent page.
        LedRedLogMode item = (LedRedLogMode) adapter.getData().get(position);
        Intent intent=new Intent();
        // Passes getRed_id, not a record id, under the red_id key.
        intent.putExtra("red_id",item.getRed_id());
        intent.setClass(mContext,RedLedDetailsActivitys.class);
        launchActivity(intent);
      }
    });
  }

  @Override public void initAdapter() {
    mAdapter=new LedRedListAdapter(mContext,list);
    LinearLayoutManager manager=new LinearLayoutManager(mContext);
    rvList.addItemDecoration(new SpaceItemDecoration(0, 0,0,  SizeUtils.dp2px(0)));
    rvList.setLayoutManager(manager);
    // Requests pagenum + 1: with pagenum 2 it asks for page 3. If that reply fails or is empty,
    // pagenum stays 2.
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        GetDataListADD(pagenum + 1);
      }
    },rvList);
    rvList.setAdapter(mAdapter);
    srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
    // The header slides in over the list instead of pushing it down.
    srlRefreshLayout.setEnableHeaderTranslationContent(false);
    // A pull reloads page 1 with the refresh code, which also resets pagenum on success.
    srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        GetDataListRefresh();
      }
    });

  }

  @Override public void initNetCallback() {

    mCallback = new NetAndParseCallback() {
      // Codes outside the three return null, and onSuccessCallback has no case for them.
      @Override public Object onParseCallback(int requestCode, String response) throws IOException {
        switch (requestCode) {
          case URL_GET_DATA_LIST_REQUEST:
          case URL_GET_DATA_LIST_ADD_REQUEST:
          case URL_GET_DATA_LIST_REFRESH_REQUEST:
            return JSON.parseObject(response, new TypeReference<ApiListResponse<LedRedLogMode>>() {
            });
        }
        return null;
      }


      @Override public void onSuccessCallback(int requestCode, Object response) {
        switch (requestCode) {
          case URL_GET_DATA_LIST_REQUEST://初次请求
            ApiListResponse<LedRedLogMode> res = ( ApiListResponse<LedRedLogMode>) response;
            // On a null or unsuccessful reply only a toast appears, with the server message, or an
            // empty message if the reply is null.
            if(null!=res&&res.isSuccessed()){
              list=res.getResult();
              // A null or empty result shows the empty hint.
              if(null!=list&&list.size()>0){
                tvEmpty.setVisibility(View.GONE);

              }else{
                tvEmpty.setVisibility(View.VISIBLE);
              }
              mAdapter.setNewData(list);
            }else{
              showToast("加载失败："+(null!=res?res.getMsg():""));
            }
            break;
          case URL_GET_DATA_LIST_ADD_REQUEST:
            ApiListResponse<LedRedLogMode> res1 = ( ApiListResponse<LedRedLogMode>) response;
            if(null!=res1&&res1.isSuccessed()){
              list=res1.getResult();
              // A page with rows is appended and pagenum advances. A null or empty page tells the
              // adapter there is nothing more to load.
              if(null!=list&&list.size()>0){
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
                pagenum +=1;
              } else{
                mAdapter.loadMoreEnd();
              }
            }else{
              showToast("加载失败："+(null!=res1?res1.getMsg():""));
              // pagenum is not advanced, so the next load-more requests the same page again.
              mAdapter.loadMoreFail();
            }
            break;
          case URL_GET_DATA_LIST_REFRESH_REQUEST:
            ApiListResponse<LedRedLogMode> res2 = ( ApiListResponse<LedRedLogMode>) response;
            if(null!=res2&&res2.isSuccessed()){
              list=res2.getResult();
              if(null!=list&&list.size()>0){
                tvEmpty.setVisibility(View.GONE);
              }else{
                tvEmpty.setVisibility(View.VISIBLE);
              }
              mAdapter.setNewData(list);
              // Back to page 1, so the next load-more asks for page 2.
              pagenum =1;
              srlRefreshLayout.finishRefresh();
            }else{
              showToast("加载失败："+(null!=res2?res2.getMsg():""));
              // Waits 1000 ms, then closes the refresh header in a failed state.
              srlRefreshLayout.finishRefresh(1000, false);
            }
            break;

        }
      }

      @Override public void onFailureCallback(int requestCode, int error, Exception e) {
        // Every failure closes any loading dialog and stops the refresh spinner. Only the
        // load-more code also marks the footer as failed.
        closeLoadingDialog();
        srlRefreshLayout.finishRefresh();
        if (requestCode == URL_GET_DATA_LIST_ADD_REQUEST) {
          mAdapter.loadMoreFail();
        }
        showToast("加载失败，请稍后重试");
      }
    };


  }


  /**
   * @Description: 获取初次列表
   */

  private void GetDataList(){
    // Starts from the shared base parameters and adds wowo_id plus page 1.
    HashMap<String, String> param = getBaseParams();
    param.put("wowo_id", mContext.getUser_2().getWowo_id());
    param.put("page", "1");
    startHttp("POST", InterfaceAddress.URL_RED_LED_RED_RECORD, param, URL_GET_DATA_LIST_REQUEST);
  }
  private void GetDataListADD(int p){
    HashMap<String, String> param = getBaseParams();
    param.put("wowo_id", mContext.getUser_2().getWowo_id());
    // p is turned into its decimal text, so 2 is sent as "2".
    param.put("page", p+"");
    startHttp("POST", InterfaceAddress.URL_RED_LED_RED_RECORD, param, URL_GET_DATA_LIST_ADD_REQUEST);
  }
  private void GetDataListRefresh(){
    HashMap<String, String> param = getBaseParams();
    param.put("wowo_id", mContext.getUser_2().getWowo_id());
    // Same as GetDataList except for the request code, so the refresh branch handles the reply.
    param.put("page", "1");
    startHttp("POST", InterfaceAddress.URL_RED_LED_RED_RECORD, param, URL_GET_DATA_LIST_REFRESH_REQUEST);
  }

}
