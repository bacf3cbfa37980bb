/*
 * Shows one diamond red packet: a header with the sender, total amount, time and claimed count,
 * and a list of who claimed it. The packet id comes from the "red_id" extra. initView binds the
 * views and starts two independent POST requests, one for the claim list and one for the header
 * details. Each response is parsed by its request code and sent either to the list adapter or to
 * the header views. A failed request shows a toast.
 */
package com.pellaria.chatroom.red.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.red.RedDetailsMode;
import com.pellaria.chatroom.model.red.RedLedDetailsMode;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.red.adapter.RedLedDetailsListAdapter;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedLedDetailsActivitys extends BaseActivity {

    /**
     * Each code picks the parse type and the success branch in initNetCallback, so the two codes
     * must stay distinct.
     */
    private static final int URL_RED_RED_LED_DETAILS_REQUEST = 20001;
    private static final int URL_RED_DETAILS_REQUEST = 20002;

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.rl_close)
    RelativeLayout rl_close;

    @Bind(R.id.image_head)
    ImageView image_head;

    @Bind(R.id.tv_diamond)
    TextView tv_diamond;

    @Bind(R.id.tv_nickname)
    TextView tv_nickname;

    @Bind(R.id.tv_addtime)
    TextView tv_addtime;

    @Bind(R.id.tv_not)
    TextView tv_not;

    RoomModel roomModel;

    private String red_id;

    /**
     * Starts empty so the adapter has a list before the claim response arrives. When the response
     * comes, the list is replaced rather than added to.
     */
    List<RedLedDetailsMode> list = new ArrayList<>();
    private RedLedDetailsListAdapter mAdapter;

    @Override
    public void initParam() {
        red_id = getIntent().getStringExtra("red_id");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_led_details);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(false,0.2f).init();
        ButterKnife.bind(this);
        // The two requests run independently, so either part of the screen can fill first or fail
        // on its own.
        getRedLedDetails(red_id);
        getRedDetails(red_id);
    }

    @Override
    public void initListener() {
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initAdapter() {
        mAdapter = new RedLedDetailsListAdapter(mContext,list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // All four arguments are 0; dp2px(0) also converts to 0 px.
        recycle.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(0)));
        recycle.setLayoutManager(manager);
        recycle.setAdapter(mAdapter);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result)
                    throws IOException {
                Object backResult;
                switch (requestCode) {
                    case URL_RED_RED_LED_DETAILS_REQUEST:
                        backResult = JSON.parseObject(result,
                                new TypeReference<ApiListResponse<RedLedDetailsMode>>() {});
                        break;
                    case URL_RED_DETAILS_REQUEST:
                        backResult = JSON.parseObject(result,
                                new TypeReference<ApiObjResponse<RedDetailsMode>>() {});
                        break;

                    default:
                        backResult = null;
                        break;
                }
                return backResult;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    case URL_RED_RED_LED_DETAILS_REQUEST:
                        ApiListResponse<RedLedDetailsMode> sendResponse1 = (ApiListResponse<RedLedDetailsMode>) result;
                        if (sendResponse1 != null && sendResponse1.isSuccessed()) {
                            // The response list takes the place of the field and is passed to the
                            // adapter whole.
                            list = sendResponse1.getResult();
                            mAdapter.setNewData(list);
                        } else if (sendResponse1 != null) {
                            // A failed response shows the server's message after a "加载失败：" prefix.
                            // A null response shows nothing.
                            showToast("加载失败：" + sendResponse1.getMsg());
                        }
                        break;
                    case URL_RED_DETAILS_REQUEST:
                        ApiObjResponse<RedDetailsMode> sendResponse = (ApiObjResponse<RedDetailsMode>) result;
                        if (sendResponse != null && sendResponse.isSuccessed()) {
                            RedDetailsMode detailsMode = sendResponse.getResult();
                                // For example, a total of 500 with 3 of 10 packets claimed shows
                                // "500钻石" and "已领3/10".
                                tv_diamond.setText(detailsMode.getTotal_diamond()+"钻石");
                                tv_nickname.setText(detailsMode.getNickname());
                                tv_addtime.setText(detailsMode.getAdd_time());
                                tv_not.setText("已领"+detailsMode.getParticipate_number()+"/"+ detailsMode.getTotal_number());
                                loadCircleImage(detailsMode.getIcon_url(),image_head);
                        } else if (sendResponse != null) {
                            showToast("加载失败：" + sendResponse.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode,
                                          Exception error) {
                // Closes the dialog and tells the user; the header and list keep whatever they showed before.
                closeLoadingDialog();
                showToast("加载失败");
            }
        };
    }

    /**
     * 查询钻石红包领取列表
     */
    public void getRedLedDetails(String red_id) {
        Map<String, String> params = getBaseParams();
        // Concatenating with "" turns a null id into the string "null" instead of throwing.
        params.put("red_id", red_id + "");
        startHttp("POST", InterfaceAddress.URL_RED_RED_LED_DETAILS, params,
                URL_RED_RED_LED_DETAILS_REQUEST);
    }

    /**
     * 钻石红包详情
     */
    public void getRedDetails(String red_id) {
        Map<String, String> params = getBaseParams();
        // Sends the same id parameter as getRedLedDetails, but to the details address, and is
        // answered under the other request code.
        params.put("red_id", red_id + "");
        startHttp("POST", InterfaceAddress.URL_RED_DETAILS, params,
                URL_RED_DETAILS_REQUEST);
    }

}
