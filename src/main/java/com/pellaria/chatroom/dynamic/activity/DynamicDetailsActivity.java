/*
 * Shows one dynamic post, taken from the JSON "dataDynamic" intent extra, with its author, text,
 * images, time and like and comment counts, and a paged list of comments below it. Liking,
 * commenting, deleting or reporting the post, pull-to-refresh, load-more and comment deletion each
 * build a POST parameter map and call startHttp with their own request id. One NetAndParseCallback
 * handles every request id: onParseCallback chooses the JSON type, and onSuccessCallback updates
 * dataDynamic, the comment data, pagenum or coordinates and the views. pagenum tracks the last
 * page appended. coordinates carries the comment index from a delete event to the server's reply.
 */
package com.pellaria.chatroom.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.dynamic.adapter.DynamicDetailsCommentsAdapter;
import com.pellaria.chatroom.dynamic.model.DynamicCommentsListModel;
import com.pellaria.chatroom.dynamic.model.DynamicListModel;
import com.pellaria.chatroom.event.dynamic.DynamicLikesEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.msg.share.TimeUtil;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.ui.view.MyLinearLayoutManager;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.UtilsHelper;
import com.pellaria.chatroom.widget.NineGridTestLayout;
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

public class DynamicDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_back_btn)
    LinearLayout title_layout;
    @Bind(R.id.viweLh)
    View viweLh;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView iv_icon;//头像
    @Bind(R.id.iv_sex)
    ImageView iv_sex;//性别
    @Bind(R.id.tv_comments_number)
    TextView tv_comments_number;//评论人数
    @Bind(R.id.tv_likes_number)
    TextView tv_likes_number;//点赞人数
    @Bind(R.id.iv_likes)
    ImageView iv_likes;//是否点赞
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;//昵称
    @Bind(R.id.tv_time)
    TextView tv_time;//时间
    @Bind(R.id.tv_content)
    TextView tv_content;//动态
    @Bind(R.id.layout_nine_grid)
    NineGridTestLayout layout;
    @Bind(R.id.ev_comments)
    EditText ev_comments;
    @Bind(R.id.bv_comments)
    Button bv_comments;
    @Bind(R.id.rv_jubao)
    RelativeLayout rv_jubao;

    /**
     * Adapter for the comment rows. It is created over list in initAdapter and later updated
     * through setNewData, addData and direct removal. The success handlers call it, so it must
     * exist before a list response comes back.
     */
    private DynamicDetailsCommentsAdapter mAdapter;
    /**
     * The post shown on this screen. It is parsed once in initParam and used without null checks
     * everywhere after that. The like handler changes its islikes and likes_number fields so that
     * they follow the server after each successful toggle.
     */
    private DynamicListModel dataDynamic;
    /**
     * Each id is passed to startHttp and switched on in both callbacks, so the ids must stay
     * distinct. The three comment-list ids share one parse branch, but each is handled differently
     * on success.
     */
    private static final int URL_GET_DATA_LIST_REQUEST = 100003;
    private static final int URL_GET_DATA_LIST_ADD_REQUEST = 100004;
    private static final int URL_GET_DATA_LIST_REFRESH_REQUEST = 100005;
    private static final int URL_DYNAMIC_LIKES_REQUEST = 100006;
    private static final int URL_DYNAMIC_COMMENTS_REQUEST = 100007;
    private static final int URL_DELETE_DYNAMIC_REQUEST = 100008;
    private static final int URL_DELETE_COMMENTS_REQUEST = 100009;
    /**
     * Last comment page appended. Load-more asks for pagenum + 1 and raises pagenum only when that
     * page comes back non-empty. Refresh sets it back to 1. For example, with pages 1 and 2
     * loaded, pagenum is 2, and the next load-more requests page 3.
     */
    int pagenum = 1;
    /**
     * Adapter index of the comment whose deletion is waiting for a reply, or -1 for none.
     * DynamicLikesEvent sets it, and a successful delete reply clears it.
     */
    private int coordinates = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, so events stop reaching a destroyed activity.
        EventUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Backing list handed to the adapter when it is built. Each list success handler points this
     * field at the result of that response.
     */
    private List<DynamicCommentsListModel> list = new ArrayList<>();


    @Override
    public void initParam() {
        // Any later use of dataDynamic assumes this parse produced a model, so the screen depends
        // on the extra being present and valid.
        dataDynamic = (DynamicListModel) BaseJson.parserObject(DynamicListModel.class, getIntent().getStringExtra("dataDynamic"));

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_dynamic_details);
        // Must run after setContentView and before any bound field is touched below.
        ButterKnife.bind(this);
        // A comment's 删除 reaches this screen as a DynamicLikesEvent.
        EventUtil.register(this);
        // Makes the status bar transparent, with viweLh serving as the status-bar spacer view.
        mImmersionBar
                .transparentStatusBar()  //透明状态栏
                .statusBarView(viweLh).init();
        loadCircleImage(dataDynamic.getIcon_url(), iv_icon);
        tv_nickname.setText(dataDynamic.getNickname());
        // A sex value of 1 shows the boy icon, and any other value shows the girl icon.
        if(dataDynamic.getSex()==1){
            iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
        }else {
            iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
        }
        // Adding "" turns each count into a String, so the TextViews show the number as text.
        tv_likes_number.setText(dataDynamic.getLikes_number()+"");
        tv_comments_number.setText(dataDynamic.getComments()+"");
        tv_content.setText(dataDynamic.getContent());
        // create_time is turned into milliseconds first, then formatted by TimeUtil for display.
        tv_time.setText(TimeUtil.getTimeShowString2(TimeUtil.Date2ms(dataDynamic.getCreate_time()),false));
        // islikes == 1 shows the lit like icon, and any other value shows the unlit one. The like
        // success handler repeats this choice after each toggle.
        if(dataDynamic.getIslikes()==1){
            loadImage(R.mipmap.dianzanliang,iv_likes);
        }else {
            loadImage(R.mipmap.dianzan_wei,iv_likes);
        }
        // The nine-grid is filled only when the post has at least one image. It gets each image's
        // file_url in order, with a spacing of 5 and without showing every image at once.
        if(dataDynamic.getImages()!=null&&dataDynamic.getImages().size()>0){
            List<String > datas=new ArrayList();
            layout.setIsShowAll(false); //是否全部显示图片
            layout.setSpacing(5); //动态设置图片之间的间隔
            for(int i=0;i<dataDynamic.getImages().size();i++){
                datas.add(((DynamicListModel.MyImages) dataDynamic.getImages().get(i)).getFile_url());
            }
            layout.setUrlList(datas);
        }

        // The delete/report control is visible when the post's user_id equals the current user's
        // wowo_id, or when the user's identity is "2" or "3". In every other case it is INVISIBLE,
        // so it keeps its space in the layout.
        if(dataDynamic.getUser_id().equals(mContext.getUser_2().getWowo_id())){
            rv_jubao.setVisibility(View.VISIBLE);
        }else {
            rv_jubao.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(mContext.getUser_2().getUser_identity())&&(mContext.getUser_2().getUser_identity().equals("3")||mContext.getUser_2().getUser_identity().equals("2"))){
                rv_jubao.setVisibility(View.VISIBLE);
            }else {
                rv_jubao.setVisibility(View.INVISIBLE);
            }
        }
        // Loads comment page 1 under URL_GET_DATA_LIST_REQUEST. The reply replaces the adapter
        // data and does not change pagenum.
        GetDataList();
    }

    @Override
    public void initListener() {
        title_layout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Hides the soft keyboard opened for ev_comments before closing the screen.
                 UtilsHelper.hideIMM(DynamicDetailsActivity.this, ev_comments);
                 finish();
             }
         });
        iv_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type 2 (cancel) when the post is already liked and type 1 otherwise. Local
                // state and the icon change only after the server confirms.
                if(dataDynamic.getIslikes()==1){
                    dynamicLikes(dataDynamic.getId()+"",2);
                }else {
                    dynamicLikes(dataDynamic.getId()+"",1);
                }

            }
        });
        bv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a comment made only of whitespace is refused with the
                // empty-comment toast.
                String comments= ev_comments.getText().toString().trim();
                if(!TextUtils.isEmpty(comments)){
                    comments(dataDynamic.getId()+"",comments);
                }else {
                    showToast("评论不能为空");
                }
            }
        });
        rv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which operation type is sent, delete or report, depends on the user's identity
                // inside deleteDynamic.
                deleteDynamic(dataDynamic.getId()+"");
            }
        });

        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar and the nickname both open the author's user page, passing the post's
                // user_id as "wowoid".
                Intent outintent = new Intent(mContext, NewUserPageActivity.class);
                outintent.putExtra("wowoid", dataDynamic.getUser_id());
                launchActivity(outintent);
            }
        });
        tv_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent outintent = new Intent(mContext, NewUserPageActivity.class);
                outintent.putExtra("wowoid", dataDynamic.getUser_id());
                launchActivity(outintent);
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {
        mAdapter = new DynamicDetailsCommentsAdapter(mContext, R.layout.item_dynamic_comments_list, list);
        MyLinearLayoutManager layout = new MyLinearLayoutManager(mContext);
        layout.setScrollEnabled(false);
        // Adds an item decoration whose spacing values are all 0.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(0)));
        recyclerView.setLayoutManager(layout);
        // Asks for the page after pagenum. pagenum itself advances only in the success handler, so
        // a failed page is requested again on the next load-more.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                GetDataListADD(pagenum + 1);
            }
        }, recyclerView);//开启自动加载更多功能
        recyclerView.setAdapter(mAdapter);
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // The refresh header draws over the content instead of pushing it down.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Reloads page 1 under the refresh id, whose handler also sets pagenum back to 1
                // and closes the header.
                GetDataListRefresh();
            }
        });

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestId, String response) throws IOException {
                // All three comment-list ids parse to ApiListResponse<DynamicCommentsListModel>,
                // and the like, comment and delete ids parse to ApiStringResponse. Any other id
                // yields null.
                switch (requestId) {
                    case URL_GET_DATA_LIST_ADD_REQUEST:
                    case URL_GET_DATA_LIST_REQUEST:
                    case URL_GET_DATA_LIST_REFRESH_REQUEST:

                        return JSON.parseObject(response, new TypeReference<ApiListResponse<DynamicCommentsListModel>>() {
                        });
                    case URL_DYNAMIC_LIKES_REQUEST:
                        return JSON.parseObject(response, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_DYNAMIC_COMMENTS_REQUEST:
                        return JSON.parseObject(response, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_DELETE_DYNAMIC_REQUEST:
                        return JSON.parseObject(response, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_DELETE_COMMENTS_REQUEST:
                        return JSON.parseObject(response, new TypeReference<ApiStringResponse>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestId, Object response) {
                switch (requestId) {
                    // Replaces the adapter's rows with page 1. tvEmpty shows when the result is
                    // null or empty.
                    case URL_GET_DATA_LIST_REQUEST://正常获取数据
                        final ApiListResponse<DynamicCommentsListModel> rt0 = (ApiListResponse<DynamicCommentsListModel>) response;
                        if (null != rt0 && rt0.isSuccessed()) {
                            list = rt0.getResult();
                            if (null != list && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                        } else {
                            showToast("加载失败：" + (null != rt0 ? rt0.getMsg() : ""));
                        }
                        break;
                    // A non-empty page is appended, the footer is told loading is complete, and
                    // pagenum goes up by one. An empty or null page ends loading for good with
                    // loadMoreEnd. A failed response shows the message and marks the footer
                    // failed, so the user can retry.
                    case URL_GET_DATA_LIST_ADD_REQUEST://加载更多
                        ApiListResponse<DynamicCommentsListModel> rt1 = (ApiListResponse<DynamicCommentsListModel>) response;
                        if (null != rt1 && rt1.isSuccessed()) {
                            list = rt1.getResult();
                            if (null != list && list.size() > 0) {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                                pagenum = pagenum + 1;
                            } else {
                                //取数据为空
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            showToast("加载失败：" + (null != rt1 ? rt1.getMsg() : ""));
                            mAdapter.loadMoreFail();
                        }
                        break;
                    // Same as the initial load, but it also sets pagenum back to 1 and closes the
                    // refresh header. On failure the header closes after 1000 ms, marked as
                    // unsuccessful.
                    case URL_GET_DATA_LIST_REFRESH_REQUEST://手动刷新
                        ApiListResponse<DynamicCommentsListModel> rt2 = (ApiListResponse<DynamicCommentsListModel>) response;
                        if (null != rt2 && rt2.isSuccessed()) {
                            list = rt2.getResult();
                            if (null != list && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                            pagenum = 1;
                            srlRefreshLayout.finishRefresh();
                        } else {
                            showToast("加载失败：" + (null != rt2 ? rt2.getMsg() : ""));
                            srlRefreshLayout.finishRefresh(1000, false);
                        }
                        break;
                    // Flips the like state locally instead of reloading the post. For example,
                    // islikes 1 with 5 likes becomes islikes 0 with 4, and islikes 0 with 5
                    // becomes 1 with 6. The icon and the count are then drawn from the new state.
                    // An unsuccessful reply changes nothing and shows nothing.
                    case URL_DYNAMIC_LIKES_REQUEST:
                        ApiStringResponse previewInfo4 = (ApiStringResponse) response;
                        if (null != previewInfo4 && previewInfo4.isSuccessed()) {
                            if(dataDynamic.getIslikes()==1){
                                dataDynamic.setIslikes(0);
                                dataDynamic.setLikes_number(dataDynamic.getLikes_number()-1);
                            }else {
                                dataDynamic.setIslikes(1);
                                dataDynamic.setLikes_number(dataDynamic.getLikes_number()+1);
                            }
                            if(dataDynamic.getIslikes()==1){
                                loadImage(R.mipmap.dianzanliang,iv_likes);
                            }else {
                                loadImage(R.mipmap.dianzan_wei,iv_likes);
                            }
                            tv_likes_number.setText(dataDynamic.getLikes_number()+"");

                        }
                        break;
                    // After a posted comment, the input is cleared and page 1 is reloaded through
                    // the refresh path, which also sets pagenum back to 1.
                    case URL_DYNAMIC_COMMENTS_REQUEST:
                        ApiStringResponse previewInfo5 = (ApiStringResponse) response;
                        if (null != previewInfo5 && previewInfo5.isSuccessed()) {
                            showToast("评论成功");
                            ev_comments.setText("");
                            GetDataListRefresh();

                        }
                        break;
                    // A successful delete closes the screen. On failure, the server's result text
                    // is shown only when it is non-empty.
                    case URL_DELETE_DYNAMIC_REQUEST:
                        ApiStringResponse previewInfo6 = (ApiStringResponse) response;
                        if (null != previewInfo6 && previewInfo6.isSuccessed()) {
                            showToast("删除成功");
                            finish();
                        } else {
                            if(null != previewInfo6 && !TextUtils.isEmpty(previewInfo6.getResult())){
                                showToast(previewInfo6.getResult());
                            }
                        }
                        break;
                    // Removes the row only while coordinates is still inside the adapter's data.
                    // For example, coordinates 2 with 5 rows removes the third row. After any
                    // successful reply with coordinates >= 0, coordinates goes back to -1. An
                    // unsuccessful reply leaves it as it was.
                    case URL_DELETE_COMMENTS_REQUEST:
                        ApiStringResponse previewInfo7 = (ApiStringResponse) response;
                        if (null != previewInfo7 && previewInfo7.isSuccessed()) {
                            if(coordinates>=0){
                                if(mAdapter.getData().size()>coordinates){
                                    showToast("删除成功");
                                    mAdapter.getData().remove(coordinates);
                                    mAdapter.notifyDataSetChanged();
                                }
                                coordinates=-1;
                            }
                        } else {
                            if(null != previewInfo7 && !TextUtils.isEmpty(previewInfo7.getResult())){
                                showToast(previewInfo7.getResult());
                            }
                        }
                        break;

                }

            }

            // Every request id closes any loading dialog, stops the refresh header and shows a
            // generic message. A failed load-more also marks the adapter's footer as failed.
            @Override
            public void onFailureCallback(int requestId, int stateCode, Exception error) {
                closeLoadingDialog();
                srlRefreshLayout.finishRefresh();
                if (requestId == URL_GET_DATA_LIST_ADD_REQUEST && mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
                showToast("加载失败，请稍后重试");
            }
        };
    }

    /**
     * Delivered on the main thread, so it can touch the adapter and views directly. coordinates is
     * stored for every event, but only type 2 sends a delete request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicLikesEvent(DynamicLikesEvent item) {
        if(mAdapter!=null){
            coordinates = item.getCoordinates();
            // The event's index is used directly to read the adapter data, so it must point to an
            // existing row.
            DynamicCommentsListModel d=(DynamicCommentsListModel) mAdapter.getData().get(coordinates);
            if(item.getType()==2){
                deleteComments(d.getId()+"",dataDynamic.getId()+"");
            }
        }
    }

    /**
     * Sends the comment's id together with the post's id. The operation type is 1 when the user's
     * identity is "2" or "3", and 0 for any other or empty identity.
     */
    private void deleteComments(String comments_id, String id) {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("comments_id", comments_id);
        params.put("dynamic_id", id);
        if (!TextUtils.isEmpty(mContext.getUser_2().getUser_identity())&&(mContext.getUser_2().getUser_identity().equals("3")||mContext.getUser_2().getUser_identity().equals("2"))){
            params.put("type","1");//操作类型 1--删除 0--举报
        }else {
            params.put("type","0");//操作类型 1--删除 0--举报
        }
        startHttp("POST", InterfaceAddress.URL_DELETE_COMMENTS, params, URL_DELETE_COMMENTS_REQUEST);
    }

    /**
     * Uses the same identity rule as deleteComments: identity "2" or "3" sends type 1, and
     * anything else sends 0.
     */
    private void deleteDynamic(String id) {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("dynamic_id", id);
        if (!TextUtils.isEmpty(mContext.getUser_2().getUser_identity())&&(mContext.getUser_2().getUser_identity().equals("3")||mContext.getUser_2().getUser_identity().equals("2"))){
            params.put("type","1");//操作类型 1--删除 0--举报
        }else {
            params.put("type","0");//操作类型 1--删除 0--举报
        }
        startHttp("POST", InterfaceAddress.URL_DELETE_DYNAMIC, params, URL_DELETE_DYNAMIC_REQUEST);
    }

    /**
     * The text arrives already trimmed and non-empty from the send button's listener.
     */
    private void comments(String id, String comments) {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("dynamic_id", id);
        params.put("content", comments);
        startHttp("POST", InterfaceAddress.URL_DYNAMIC_COMMENTS, params, URL_DYNAMIC_COMMENTS_REQUEST);
    }

    /**
     * i is 1 or 2, as chosen by the like button from the current islikes.
     */
    private void dynamicLikes(String id, int i) {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("dynamic_id", id);
        params.put("type", i + "");//操作类型 1--点赞 2--取消点赞
        startHttp("POST", InterfaceAddress.URL_DYNAMIC_LIKES, params, URL_DYNAMIC_LIKES_REQUEST);
    }

    /**
     * All three list loaders hit the same URL with the same parameters except page. Only the
     * request id differs, and it decides whether the reply replaces, appends or refreshes.
     */
    private void GetDataList() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("dynamic_id", dataDynamic.getId()+"");
        params.put("page", "1");
        startHttp("POST", InterfaceAddress.URL_GET_DYNAMIC_COMMENTS, params, URL_GET_DATA_LIST_REQUEST);
    }
    /**
     * i is the page wanted, always pagenum + 1 when called from load-more.
     */
    private void GetDataListADD(int i) {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("dynamic_id", dataDynamic.getId()+"");
        params.put("page", i + "");
        startHttp("POST", InterfaceAddress.URL_GET_DYNAMIC_COMMENTS, params, URL_GET_DATA_LIST_ADD_REQUEST);
    }
    /**
     * Requests page 1 like GetDataList, but under the refresh id, so the reply also sets pagenum
     * back to 1 and closes the refresh header.
     */
    private void GetDataListRefresh() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("dynamic_id", dataDynamic.getId()+"");
        params.put("page", "1");
        startHttp("POST", InterfaceAddress.URL_GET_DYNAMIC_COMMENTS, params, URL_GET_DATA_LIST_REFRESH_REQUEST);
    }
}
