/*
 * Lists exchange items from the server and lets the user apply for promotion or exchange an item.
 * Four POST requests share one callback and are told apart by request code. initView binds the
 * layout and starts the item-list and apply-state requests; initAdapter creates the adapter over
 * an empty list; initListener wires the apply button, the rows, back and the intro text.
 * onParseCallback turns each reply's JSON into a typed response for its code, and
 * onSuccessCallback casts that object back to update the list, the apply button and tv_integral. A
 * successful exchange re-requests the apply state so the shown value refreshes.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.PromoteExchangeModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.ui.adapter.tab_find.PromoteExchangeAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromoteExchangeActivity extends BaseActivity {

    @Bind(R.id.rv_layout)
    RecyclerView rv_layout;
    @Bind(R.id.bv_shen)
    Button bv_shen;
    @Bind(R.id.rl_back)
    RelativeLayout rl_back;
    @Bind(R.id.tv_jieshao)
    TextView tv_jieshao;
    @Bind(R.id.tv_integral)
    TextView tv_integral;

    /**
     * Created in initAdapter. initListener and the list branch of onSuccessCallback both use it,
     * so both depend on initAdapter having run first.
     */
    private PromoteExchangeAdapter promoteExchangeAdapter;
    /**
     * Starts empty and is handed to the adapter; setNewData later swaps in the server's list.
     */
    List<PromoteExchangeModel> data = new ArrayList<>();

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_promote_exchange);
        ButterKnife.bind(this);
        EventUtil.register(this);

        // Both requests go out as soon as the views are bound, and their replies reach the
        // mCallback that initNetCallback sets up.
        GetDataList();
        getUserApplyStat();
    }

    @Override
    public void initListener() {
        bv_shen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promoteApply();
            }
        });

        // A row tap reads the model at that position from the adapter's current data and asks the
        // server to exchange it by its id.
        promoteExchangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PromoteExchangeModel item = (PromoteExchangeModel) adapter.getData().get(position);
                exchange(item.getId());
            }
        });


        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_jieshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ToWebActivity.class);
                intent.putExtra("url", InterfaceAddress.URL_MAIKE_EXPLAIN);
                intent.putExtra("need_title", false);
                launchActivity(intent);
            }
        });
    }

    @Override
    public void initAdapter() {
        rv_layout.setLayoutManager(new LinearLayoutManager(this));
        // SpaceItemDecoration gets 12dp converted to pixels as its second argument, so the row
        // spacing follows the screen density.
        rv_layout.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(12), 0, 0));
        promoteExchangeAdapter = new PromoteExchangeAdapter(mContext, R.layout.item_promote_exchange, data);
        rv_layout.setAdapter(promoteExchangeAdapter);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {
        // 网络请求 - 进行参数回调处理
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String data) throws IOException {
                // Each request code maps to the type its reply is parsed into. An unknown code
                // yields null, and every branch of onSuccessCallback checks for null.
                switch (requestCode) {
                    case EXCHANGE_GIFT_LIST_CODE:
                        return JSON.parseObject(data,
                                new TypeReference<ApiListResponse<PromoteExchangeModel>>() {
                                });
                    // The apply-state, apply and exchange replies all parse into
                    // ApiStringResponse, whose result is a single string.
                    case URL_GET_USER_APPLY_STATECODE:
                        return JSON.parseObject(data,
                                new TypeReference<ApiStringResponse>() {
                                });
                    case URL_URL_APPLY_PROMOTE:
                        return JSON.parseObject(data,
                                new TypeReference<ApiStringResponse>() {
                                });
                    case URL_EXCHANGE_PROMOTE_CODE:
                        return JSON.parseObject(data,
                                new TypeReference<ApiStringResponse>() {
                                });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    case EXCHANGE_GIFT_LIST_CODE:
                        // result is the object onParseCallback returned for the same code, so this
                        // cast matches the type chosen there.
                        ApiListResponse<PromoteExchangeModel> response =
                                (ApiListResponse<PromoteExchangeModel>) result;
                        if (response != null && response.isSuccessed()) {
                            List<PromoteExchangeModel> list = response.getResult();
                            // setNewData replaces the adapter's list. A failed or null reply
                            // leaves the shown list unchanged.
                            promoteExchangeAdapter.setNewData(list);
                        }
                        break;
                    case URL_GET_USER_APPLY_STATECODE:
                        ApiStringResponse response1 = (ApiStringResponse) result;
                        if (response1 != null && response1.isSuccessed()) {
                            String resultStr = response1.getResult();
                            // A result of -1 shows the apply button. Any other value hides the
                            // button and is shown in tv_integral, so a result of 30 sets the text
                            // to the label followed by 30.
                            if (!resultStr.equals("-1")) {//碎片记录
                                bv_shen.setVisibility(View.INVISIBLE);
                                tv_integral.setText("已获得碎片: " + resultStr);
                            }else {
                                bv_shen.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case URL_URL_APPLY_PROMOTE:
                        ApiStringResponse response2 = (ApiStringResponse) result;
                        // A successful apply hides the button at once without re-reading the apply
                        // state; a failed reply shows the server's message instead.
                        if (response2 != null && response2.isSuccessed()) {
                            showToast("申请成功");
                            bv_shen.setVisibility(View.INVISIBLE);
                        }else if (response2 != null) {
                            showToast(response2.getMsg());
                        }
                        break;
                    case URL_EXCHANGE_PROMOTE_CODE:
                        ApiStringResponse response3 = (ApiStringResponse) result;
                        if (response3 != null && response3.isSuccessed()) {
                            showToast("兑换成功");
                            // After a successful exchange the apply state is requested again, so
                            // tv_integral shows the value the server now returns.
                            getUserApplyStat();
                        }else if (response3 != null) {
                            showToast(response3.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int code, Exception e) {
                // A failure of any request only closes the loading dialog. Nothing is shown to the
                // user, and the views keep their current state.
                closeLoadingDialog();
            }
        };
    }


    /**
     * The four request codes, 10001 to 10004, must stay distinct constants, because both switches
     * use them as case labels and a duplicate label would not compile.
     */
    private static final int EXCHANGE_GIFT_LIST_CODE = 10001;

    private void GetDataList() {
        // getBaseParams comes from BaseActivity; the list request sends only those base
        // parameters.
        HashMap paramsMap = getBaseParams();
        startHttp("POST", InterfaceAddress.URL_EXCHANGE_GIFT_LIST, paramsMap, EXCHANGE_GIFT_LIST_CODE);
    }

    /**********************************************************
     * 获取用户申请状态内容
     **********************************************************/
    private static final int URL_GET_USER_APPLY_STATECODE = 10002;

    private void getUserApplyStat() {
        HashMap paramsMap = getBaseParams();
        // Adds the wowo_id of mContext.getUser_2(); promoteApply and exchange send the same key.
        paramsMap.put("wowo_id", mContext.getUser_2().getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_USER_APPLY_STATE, paramsMap, URL_GET_USER_APPLY_STATECODE);
    }

    /**********************************************************
     * 申请推广
     **********************************************************/
    private static final int URL_URL_APPLY_PROMOTE = 10003;

    private void promoteApply() {
        HashMap paramsMap = getBaseParams();
        paramsMap.put("wowo_id", mContext.getUser_2().getWowo_id());
        startHttp("POST", InterfaceAddress.URL_APPLY_PROMOTE, paramsMap, URL_URL_APPLY_PROMOTE);
    }

    /**********************************************************
     * 进行推广兑换
     **********************************************************/
    private static final int URL_EXCHANGE_PROMOTE_CODE = 10004;

    private void exchange(int id) {
        HashMap paramsMap = getBaseParams();
        // The id is sent as a string, so exchange(5) posts id=5 along with the wowo_id.
        paramsMap.put("id", id + "");
        paramsMap.put("wowo_id", mContext.getUser_2().getWowo_id());
        startHttp("POST", InterfaceAddress.URL_EXCHANGE_PROMOTE, paramsMap, URL_EXCHANGE_PROMOTE_CODE);
    }
}
