/*
 * Lets the current user send a diamond red packet into a chat room. initParam reads the room from
 * the "roominfo" intent extra as JSON. initView shows the user's balance and avatar. initListener
 * wires up the send button, the close, log and top-up links, and two bottom sheets that store the
 * delay and the claim condition in fields. The send button validates the amount and the count,
 * then setRed checks the balance and posts the request. On success the callback copies the new
 * balance into mUser, closes the screen and posts a HairRedEvent carrying the amount.
 */
package com.pellaria.chatroom.red.activity;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.red.HairRedEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.activity.pay.PayCoinActivity;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.io.IOException;
import java.util.Map;

public class HairRedActivity extends BaseActivity {

    /**
     * Picks both the parse type and the success branch in initNetCallback, so both switches must
     * use this same code.
     */
    private static final int URL_RED_HAIR_RED_REQUEST = 20001;

    //顶部沉浸填充布局
    @Bind(R.id.v_top)
    View vTop;

    @Bind(R.id.bv_hair)
    Button bv_hair;

    @Bind(R.id.ev_diamond)
    EditText ev_diamond;

    @Bind(R.id.ev_number)
    EditText ev_number;

    @Bind(R.id.tv_zuanshi_num)
    TextView tv_zuanshi_num;

    @Bind(R.id.tv_log)
    TextView tv_log;

    @Bind(R.id.tv_top_pay)
    TextView tv_top_pay;

    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.tv_conditions)
    TextView tv_conditions;

    @Bind(R.id.rl_close)
    RelativeLayout rl_close;

    @Bind(R.id.image_head)
    ImageView image_head;

    private RoomModel roomModel;

    /**
     * Delay chosen in the time sheet, sent as "delay". Its values are 0, 1, 3 or 5, matching the
     * sheet labels, and it stays 0 until the user picks another option.
     */
    private int time_item = 0;

    /**
     * Claim condition chosen in the conditions sheet, sent as "is_focus": 0 for none, 1 for
     * following the room.
     */
    private int conditions_item = 0;

    /**
     * Holds the amount last parsed by the send button, so the success callback can still put it
     * into HairRedEvent after the request returns.
     */
    private int diamond;

    @Override
    public void initParam() {
        // The room arrives as a JSON string. setRed later reads its room_id.
        roomModel = (RoomModel) BaseJson.parserObject(RoomModel.class, getIntent().getStringExtra("roominfo"));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_hair_red);
        // Views must be bound before the next line hands vTop to the immersion bar as the
        // status-bar filler.
        ButterKnife.bind(this);
        mImmersionBar.transparentStatusBar().statusBarView(vTop).init();
        EventUtil.register(this);

        // The phone input type gives a numeric keypad but still accepts characters such as '+' or
        // '*', so the send handler must still handle parse failures.
        ev_diamond.setInputType(InputType.TYPE_CLASS_PHONE);
        ev_number.setInputType(InputType.TYPE_CLASS_PHONE);

        // Shows the balance from getUser_2(). onResume refreshes it, for example after returning
        // from the top-up screen.
        tv_zuanshi_num.setText(mContext.getUser_2().getDiamond_num() + "");
        loadCircleImage(mContext.getUser_2().getIcon_url(), image_head);
    }

    @Override
    public void initListener() {
        bv_hair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String diamondStr = ev_diamond.getText().toString().trim();
                String number = ev_number.getText().toString().trim();

                try {
                    // Any text that is not a number, including an empty field, throws
                    // NumberFormatException here and ends in the "发放失败" toast.
                    diamond = Integer.parseInt(diamondStr);
                    int num = Integer.parseInt(number);
                    // The amount must lie in 200..2000 inclusive: 199 and 2001 are rejected, while
                    // 200 and 2000 pass.
                    if (diamond < 200 || diamond>2000) {
                        showToast("请发放钻石红包在 200-2000 范围内");
                        return;
                    }

                    // The count must lie in 5..50 inclusive. The amount check runs first, so when
                    // both are out of range only the amount message shows.
                    if (num < 5 || num>50) {
                        showToast("请发放钻石个数在 5-50 范围内");
                        return;
                    }

                    setRed(diamond,num);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("发放失败");
                }
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hiding the keyboard is wrapped in a try so that a failure there still lets
                    // finish() run.
                    UtilsHelper.hideIMM(HairRedActivity.this, ev_number);
                    UtilsHelper.hideIMM(HairRedActivity.this, ev_diamond);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        tv_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(RedLogAcitivity.class);
            }
        });

        tv_top_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(PayCoinActivity.class);
            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sheet item overwrites time_item and the label together. Cancelling the
                // sheet leaves the previous choice in place.
                BottomDialog dialog = new BottomDialog(mContext)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);

                dialog.addSheetItem("立即领取", BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                time_item = 0;
                                tv_time.setText("立即领取");
                            }
                        });

                dialog.addSheetItem("1分钟", BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                time_item = 1;
                                tv_time.setText("1分钟");
                            }
                        });

                dialog.addSheetItem("3分钟", BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                time_item = 3;
                                tv_time.setText("3分钟");
                            }
                        });

                dialog.addSheetItem("5分钟", BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                time_item = 5;
                                tv_time.setText("5分钟");
                            }
                        });


                dialog.show();
            }
        });

        tv_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the time sheet: picking an item sets conditions_item and the label,
                // and cancelling keeps the old value.
                BottomDialog dialog = new BottomDialog(mContext)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);

                dialog.addSheetItem("无", BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                conditions_item = 0;
                                tv_conditions.setText("无");
                            }
                        });

                dialog.addSheetItem("关注房间", BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                conditions_item = 1;
                                tv_conditions.setText("关注房间");
                            }
                        });


                dialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while the field is still unbound.
        if (tv_zuanshi_num != null) {
            tv_zuanshi_num.setText(mContext.getUser_2().getDiamond_num() + "");
        }
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initNetCallback() {
        // onParseCallback turns the raw body into a typed response for each request code.
        // onSuccessCallback casts its result back to that same type, so the two switches must
        // agree.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result)
                    throws IOException {
                Object backResult;
                switch (requestCode) {
                    case URL_RED_HAIR_RED_REQUEST:
                        backResult = JSON.parseObject(result,
                                new TypeReference<ApiObjResponse<UserModel>>() {});
                        break;

                    default:
                        // Unknown codes parse to null, and onSuccessCallback has no branch for
                        // them.
                        backResult = null;
                        break;
                }
                return backResult;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    case URL_RED_HAIR_RED_REQUEST:
                        // The loading dialog is closed for every response to this request, whether
                        // the server reports success or not.
                        closeLoadingDialog();
                        ApiObjResponse<UserModel> sendResponse = (ApiObjResponse<UserModel>) result;
                        if (sendResponse != null && sendResponse.isSuccessed()) {
                            UserModel userModel = sendResponse.getResult();

                            // Only the diamond count is taken from the returned user and written
                            // into mUser.
                            mUser.setDiamond_num(userModel.getDiamond_num());
                            showToast("发红包成功");
                            finish();
                            // The event carries the amount as a string, read from the diamond
                            // field that the click handler set before calling setRed.
                            EventUtil.post(new HairRedEvent(diamond+""));
                        }else if (sendResponse != null) {
                            // A response marked as failed shows the server's message. A null
                            // response shows nothing.
                            showToast(sendResponse.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode,
                                          Exception error) {
                // Only the dialog is closed. No message is shown and the screen stays open for
                // another attempt.
                closeLoadingDialog();
            }
        };
    }

    /**
     * 发钻石红包
     */
    public void setRed(int diamond, int number) {

        // The balance is checked locally before any request: with 150 diamonds and an amount of
        // 200, sending stops here.
        if (mContext.getUser_2().getDiamond_num()<diamond) {
            showToast("钻石不足");
            return;
        }
        // Every value is sent as a string: amount 500, count 10, condition 1 and delay 3 give
        // red_diamond=500, red_number=10, is_focus=1 and delay=3.
        Map<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("room_id", roomModel.getRoom_id()+"");
        params.put("red_diamond", diamond+"");
        params.put("red_number", number+"");
        params.put("is_focus", conditions_item+"");
        params.put("delay", time_item+"");
        startHttp("POST", InterfaceAddress.URL_RED_HAIR_RED, params,
                URL_RED_HAIR_RED_REQUEST);
    }
}
