/*
 * Recharges diamonds through WeChat Pay and lists past diamond records. initView sets up the
 * WeChat API with the app id from preferences and subscribes to the event bus. initValue requests
 * the package list and the record list, and their responses replace coinList and recordList. Taps
 * on a package arrive as ClickPayCoin events, which mark one package selected and remember it; the
 * pay button then builds a PayReq from it. The shown balance is reread from the stored user on
 * every onResume.
 */
package com.pellaria.chatroom.ui.activity.pay;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.constant.PreferencesKey;
import com.pellaria.chatroom.event.pay.ClickPayCoin;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.pay.CZCoinModel;
import com.pellaria.chatroom.model.pay.PayRecordModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.pay.PayCoinAdapter;
import com.pellaria.chatroom.ui.adapter.pay.PayRecordAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钻石充值：选择充值套餐后用微信支付，下方为钻石收支记录。
 * 支付结果以服务端到账为准，本页不改余额。
 */
public class PayCoinActivity extends BaseActivity {

    private static final int URL_GET_PAY_COIN_LIST = 1001;
    private static final int URL_GET_PAY_RECORD = 1002;

    private RelativeLayout rlBack;
    private TextView tvZuanshiNum;
    private RecyclerView rvCoin;
    private RecyclerView rvRecord;
    private TextView tvPay;

    private PayCoinAdapter mCoinAdapter;
    private PayRecordAdapter mRecordAdapter;
    /**
     * Starts empty so the adapters and the click handler have a list before the first response.
     */
    private List<CZCoinModel> coinList = new ArrayList<>();
    private List<PayRecordModel> recordList = new ArrayList<>();
    /**
     * Null until a package is tapped; the pay button refuses to start a payment while it is null.
     */
    private CZCoinModel mSelectModel;
    private IWXAPI api;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pay_coin);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvZuanshiNum = (TextView) findViewById(R.id.tv_zuanshi_num);
        rvCoin = (RecyclerView) findViewById(R.id.rv_coin);
        rvRecord = (RecyclerView) findViewById(R.id.rv_record);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        EventUtil.register(this);
        // The app id is read from preferences, with a fallback when none is stored, and registered
        // once with the WeChat API here.
        String appId = SharedPreferencesUtils.getParam(mContext, PreferencesKey.WX_PAY_APPID, "YOUR_WX_APP_ID").toString();
        api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUser = getUser_2();
        // Rereads the stored user on every resume rather than keeping the value read at creation.
        tvZuanshiNum.setText(mUser.getDiamond_num() + "");
    }

    @Override
    public void initAdapter() {
        mCoinAdapter = new PayCoinAdapter(mContext, coinList);
        rvCoin.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvCoin.setAdapter(mCoinAdapter);

        mRecordAdapter = new PayRecordAdapter(mContext, recordList);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecord.setAdapter(mRecordAdapter);
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectModel == null) {
                    showToast("请选择充值金额");
                    return;
                }
                WxPay(mSelectModel);
            }
        });
    }

    /**
     * 调起微信支付；订单参数（partnerId、prepayId、sign 等）要由服务端下单返回
     */
    private void WxPay(CZCoinModel model) {
        // Checking for the WeChat app first gives the user a clear message instead of a failed
        // send.
        if (!api.isWXAppInstalled()) {
            showToast("您还没有安装微信，请先安装微信后再充值");
            return;
        }
        PayReq req = new PayReq();
        req.appId = SharedPreferencesUtils.getParam(mContext, PreferencesKey.WX_PAY_APPID, "YOUR_WX_APP_ID").toString();
        // extData carries the chosen package's diamond amount as text, e.g. 60 becomes "60".
        req.extData = model.getInc_diamond() + "";
        // sendReq returns false when the request could not be handed to WeChat; only that case
        // shows the failure toast here.
        if (!api.sendReq(req)) {
            showToast("支付失败，请稍后重试");
        }
    }

    @Override
    public void initValue() {
        // The package list needs only the base parameters; the record list also sends the user's
        // wowo_id.
        startHttp("POST", InterfaceAddress.URL_GET_PAY_COIN_LIST, getBaseParams(), URL_GET_PAY_COIN_LIST);
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", getUser_2().getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_PAY_RECORD, params, URL_GET_PAY_RECORD);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case URL_GET_PAY_COIN_LIST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<CZCoinModel>>() {
                        });
                    case URL_GET_PAY_RECORD:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<PayRecordModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                // The cast is raw because both request codes land here; the element type was
                // already fixed in onParseCallback.
                ApiListResponse response = (ApiListResponse) result;
                if (response == null || !response.isSuccessed()) {
                    // Either failure case returns before the switch, so neither list is touched; a
                    // null response shows a generic message.
                    showToast(response == null ? "加载失败" : response.getMsg());
                    return;
                }
                switch (requestCode) {
                    case URL_GET_PAY_COIN_LIST:
                        // coinList is replaced, not filled, so ClickPayCoin indexes into the same
                        // list the adapter shows.
                        coinList = response.getResult();
                        mCoinAdapter.setNewData(coinList);
                        break;
                    case URL_GET_PAY_RECORD:
                        recordList = response.getResult();
                        mRecordAdapter.setNewData(recordList);
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                showToast("加载失败，请稍后重试");
            }
        };
    }

    /**
     * 点击充值套餐：单选
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClickPayCoin(ClickPayCoin event) {
        int position = event.getPosition();
        // Ignores positions outside the current list, e.g. a click from a list that has since been
        // reloaded shorter.
        if (position < 0 || position >= coinList.size()) {
            return;
        }
        // Clears every other package so exactly one is selected; e.g. position 1 of 3 sets the
        // flags to false, true, false.
        for (int i = 0; i < coinList.size(); i++) {
            coinList.get(i).setSelect(i == position);
        }
        mSelectModel = coinList.get(position);
        // Hands the same list back so the rows redraw with the new flags.
        mCoinAdapter.setNewData(coinList);
    }
}
