/*
 * Lets the user write a text post with images and publish it. Images picked in the album come back
 * in onActivityResult, and each one is uploaded by its own request through uploadIcon. Every
 * successful upload reply appends the returned URL to list, which the grid adapter shares and
 * redraws. pendingUploads rises for each upload and falls for each reply or failure, so the add
 * button can subtract uploads still in flight from the nine-image cap. Publishing sends the text
 * and list as a JSON array, then closes the screen and posts a DynamicRefresh event on success.
 */
package com.pellaria.chatroom.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.dynamic.adapter.DynamicImageUploadListAdapter;
import com.pellaria.chatroom.event.dynamic.DynamicRefresh;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.msg.module.GLImage;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReleaseDynamicActivity extends BaseActivity {

    @Bind(R.id.tv_release)
    TextView tv_release;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.ev_content)
    EditText ev_content;
    @Bind(R.id.iv_back_btn)
    LinearLayout title_layout;
    @Bind(R.id.viweLh)
    View viweLh;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built over the same list object that upload replies append to, so
     * notifyDataSetChanged is enough to show new images.
     */
    private DynamicImageUploadListAdapter dynamicImageUploadListAdapter;
    /**
     * 图片集合
     */
    List<String> list = new ArrayList<>();

    //接口请求参数
    private static final int URL_GET_USERLIST_REQUEST = 20009;//发布动态
    /**
     * The two request codes tell the shared callback which reply it is parsing. The publish
     * request uses URL_GET_USERLIST_REQUEST, and every image upload uses this code.
     */
    private static final int REQUEST_UPLOAD_ICON_CODE = 100002;//上传图片

    @Override
    public void initParam() {

    }

    /**
     * 选择图片的一些标志
     */
    private int upNumber = 0,totalUpNumber = 0;
    /**
     * Uploads started but not yet answered
     */
    private int pendingUploads = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_release_dynamic);
        ButterKnife.bind(this);
        // viweLh fills the space under the transparent status bar, so the title is not drawn
        // beneath it.
        mImmersionBar.transparentStatusBar().statusBarView(viweLh).init();

    }

    @Override
    public void initValue() {
    }

    @Override
    public void initListener() {
        title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                UtilsHelper.hideIMM(ReleaseDynamicActivity.this, ev_content);
                finish();
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the batch counters for the new selection.
                upNumber = 0;
                totalUpNumber = 0;
                // Caps the picker at nine images in all. With 4 URLs already in list, it allows 5
                // more. Uploads still running are counted as well.
                int num =9;
                if (list!=null&&list.size()!=0){
                    num =num- list.size();
                }
                num = num - pendingUploads;
                // 24577 is the request code that onActivityResult matches to read the album
                // selection. num can reach 0 when nine URLs and pending uploads together fill the
                // cap.
                UtilsHelper.selectImageFromAlbumBk9(mContext, 24577,num);
            }
        });

        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ev_content.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    content = "";
                }
                // Only images are required. Empty text is sent as "", but with no uploaded image
                // the post is refused with a toast.
                if (list.size()>0){
                    releaseDynamic(content);
                }else {
                    showToast("图片不能空");
                }
            }
        });
    }

    @Override
    public void initAdapter() {
        dynamicImageUploadListAdapter = new DynamicImageUploadListAdapter(mContext, list);
        // Three columns. The decoration adds an 8dp gap, converted to pixels.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(8)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(dynamicImageUploadListAdapter);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result)
                    throws IOException {
                // Both request codes parse into ApiStringResponse. Any other code yields null.
                switch (requestCode) {
                    case REQUEST_UPLOAD_ICON_CODE:
                        return JSON.parseObject(result, ApiStringResponse.class);
                    case URL_GET_USERLIST_REQUEST:
                        return JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });

                    default:
                        return null;
                }
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                // Any reply closes the loading dialog, even while other uploads of the same batch
                // are still running.
                closeLoadingDialog();
                switch (requestCode) {
                    case REQUEST_UPLOAD_ICON_CODE:
                        closeLoadingDialog();
                        // The guard keeps the counter from going below zero. With three uploads
                        // running it goes 3, 2, 1, 0.
                        if (pendingUploads > 0) pendingUploads--;
                        ApiStringResponse response_upload = (ApiStringResponse) result;
                        if (response_upload != null) {
                            // A URL is kept only when the reply is marked successful and carries a
                            // non-empty result. URLs join the list in the order the replies
                            // arrive, not the order the images were picked.
                            if (response_upload.isSuccessed() && (!TextUtils.isEmpty(response_upload.getResult()))) {
                                String url = response_upload.getResult();
                                list.add(url);
                                upNumber += 1;
                                // The grid is redrawn on each success, so a failed upload in the
                                // batch does not hide the others.
                                dynamicImageUploadListAdapter.notifyDataSetChanged();
                            }
                            // The server message is shown for both successful and failed uploads,
                            // as long as the reply parsed.
                            showToast(response_upload.getMsg());
                        }
                        break;
                    case URL_GET_USERLIST_REQUEST:
                        ApiStringResponse response_02 = (ApiStringResponse) result;
                        // On success the screen closes first and then DynamicRefresh is posted, so
                        // listeners can reload the post list.
                        if (response_02 != null&&response_02.isSuccessed()) {
                            showToast("发布成功");
                            finish();
                            EventUtil.post(new DynamicRefresh());
                        }else {
                            // A failed publish shows the server message only when it is non-empty.
                            // Otherwise it fails silently.
                            if (response_02 != null && !TextUtils.isEmpty(response_02.getMsg())){
                                showToast(response_02.getMsg());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception exception) {
                closeLoadingDialog();
                // Failed uploads also release their slot, so the add button's cap goes back up.
                if (requestCode == REQUEST_UPLOAD_ICON_CODE && pendingUploads > 0) pendingUploads--;
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //一些初始化变量
        upNumber = 0;
        totalUpNumber = 0;
        switch (requestCode) {
            case 24577:  // 选择相册中的照片后返回
                // The album path needs RESULT_OK. A cancelled picker leaves the list as it was.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<GLImage> returnImages = (ArrayList<GLImage>)
                            data.getSerializableExtra("extra_result_items");
                    if (returnImages == null || returnImages.isEmpty()) {
                        return;
                    }
                    // The batch size is set before any upload starts.
                    totalUpNumber = returnImages.size();
                    String path;
                    for (int i = 0; i < returnImages.size(); i++) {
                        path = returnImages.get(i).getPath();
                        uploadIcon(path);
                    }
                }
                break;
            case 24578:  // 选择拍摄照片后返回
                // This branch checks only that data is present, not resultCode.
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<GLImage> returnImages = (ArrayList<GLImage>)
                            data.getSerializableExtra("extra_result_items");
                    if (returnImages == null || returnImages.isEmpty()) {
                        return;
                    }
                    totalUpNumber = returnImages.size();
                    String path;
                    for (int i = 0; i < returnImages.size(); i++) {
                        path = returnImages.get(i).getPath();
                        uploadIcon(path);

                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 发布动态
     */
    private void releaseDynamic(String content) {
        HashMap<String, String> params = getBaseParams();
        // The post is tied to the logged-in user's wowo_id from mContext.getUser_2().
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("content", content);
        if (list != null && list.size() > 0) {
            // Gson turns the URL list into a JSON array string, for example ["u1","u2"], which is
            // sent as the images field. The caller already ensures the list is not empty.
            Gson gson = new Gson();
            String images = gson.toJson(list);
            params.put("images", images);
        }
        // The reply comes back under URL_GET_USERLIST_REQUEST and is handled in onSuccessCallback.
        startHttp("POST", InterfaceAddress.URL_CREATE_DYNAMIC, params, URL_GET_USERLIST_REQUEST);
    }

    /**
     * 上传图片
     */
    private void uploadIcon(String url) {
        // The dialog is shown again for each file in a batch.
        showLoadingDialog(false);
        // The counter rises before the request starts, so the add button counts this upload at
        // once, even before the server answers.
        pendingUploads++;
        //上传服务器
        HashMap<String, String> params = getBaseParams();
        File mHeadIconFile = new File(url);
        // Only the local file path is sent here. The server's reply supplies the URL that is
        // stored in list.
        startUploadPic(InterfaceAddress.URL_USER_UPLOAD_IMG, params, mHeadIconFile, REQUEST_UPLOAD_ICON_CODE);
    }
}
