/*
 * Lets the user pick a date range on a calendar, request a download address for that range, and
 * copy the returned address to the clipboard. The calendar's day-selection callback writes
 * startTime and entTime and mirrors them into two text views. The save button checks those two
 * strings and sends a GET request tagged with GET_ROOM_USER_PROFIT_DETAIL. The net callback uses
 * that same code to parse the JSON into an ApiStringResponse. On success it stores the result in
 * urls and shows a dialog whose OK button copies it.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.dialog.LookGZHDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.neisha.library.entity.DayTimeEntity;
import com.neisha.library.entity.MonthTimeEntity;
import com.neisha.library.widget.CalendarView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class GuildPullDataActivity extends BaseActivity {
    /**
     * This request code links the startHttp call to the matching case in the parse and success
     * switches, so all three must use the same constant.
     */
    private static final int GET_ROOM_USER_PROFIT_DETAIL = 20003;

    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_birthday1)
    TextView tvBirthday1;

    @Bind(R.id.tv_curr_time)
    TextView tv_curr_time;

    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.calendarView)
    CalendarView calendarView;



    private String birthday, birthday1 ;
    boolean birthday_is_nonull = false;

    private RoomModel roomModel;
    /**
     * Set only in OnDaySelect and null until the first selection, which is what the save button's
     * emptiness check catches.
     */
    private String startTime;
    private String entTime;

    /**
     * Holds the address from the last successful response; the dialog's OK callback reads it when
     * the user taps OK, not when the dialog is created.
     */
    private String urls="";
    @Override
    public void initParam() {
        // Parses the JSON string extra "roominfo" into a RoomModel.
        roomModel = BaseJson.parserObject(RoomModel.class, getIntent().getStringExtra("roominfo"));
    }

    @Override
    public void initView() {
        setContentView(R.layout.guild_pull_data_activity);
        // Binding must follow setContentView, because the finder looks the ids up in the view tree
        // that setContentView creates.
        ButterKnife.bind(this);
        EventUtil.register(this);
        //白底黑字
        setImmersionBarColor(R.color.white);
        setImmersionBarTextColor(R.color.black);
        calendarView = (CalendarView) this.findViewById(R.id.calendarView);
        calendarView.setMonthNum(1);
        calendarView.setOnCalendarSelect(new CalendarView.onCalendarSelect(){
            @Override
            public void OnMonthSwhit(MonthTimeEntity monthEntity) {
                // Guarded because the field is cleared to null once the binder's unbind has run.
                if (tv_curr_time!=null){
                    tv_curr_time.setText(monthEntity.toString());
                }
            }

            @Override
            public void OnDaySelect(DayTimeEntity sdatetime, DayTimeEntity edatetime, int count) {
                // Joins the raw year, month and day values with hyphens and no zero padding, so
                // month 3 day 5 gives "Y-3-5" rather than the yyyy-MM-dd shape that getTime
                // produces.
                startTime = sdatetime.getYear() + "-" + sdatetime.getMonth() + "-" + sdatetime.getDay();
                entTime = edatetime.getYear() + "-" + edatetime.getMonth() + "-" + edatetime.getDay();
                tvBirthday.setText(startTime);
                tvBirthday1.setText(entTime);
            }
        });


    }

    @Override
    public void initListener() {
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvBirthday1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so tapping save before any range is
                // chosen only shows the toast and sends nothing.
                if (!TextUtils.isEmpty(startTime)&& !TextUtils.isEmpty(entTime)){
                    // Starts from the base parameters and adds the user id plus both range ends;
                    // the end-date key is spelled "ent_time".
                    HashMap<String, String> map = getBaseParams();
                    map.put("wowo_id", mContext.getUser_2().getWowo_id());

                    map.put("start_time", startTime);
                    map.put("ent_time", entTime);
                    // The response comes back through mCallback, where the request code selects
                    // the parse and success branches below.
                    startHttp("GET", InterfaceAddress.GET_ROOM_USER_PRESIDENT, map, GET_ROOM_USER_PROFIT_DETAIL);
                }else
                {
                    ToastUtils.showShort("时间不能空");
                }
            }
        });
    }

    /**
     * Formats a Date as a four-digit year with two-digit month and day, using the default locale.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String jsonResult) throws IOException {
                // Only this request code is parsed, and every other code yields null.
                switch (requestCode) {
                    case GET_ROOM_USER_PROFIT_DETAIL:
                        ApiStringResponse rt = JSON.parseObject(jsonResult, new TypeReference<ApiStringResponse>() {
                        });
                        return rt;
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object tag) {
                // The loading dialog is closed on both the success and failure paths, so neither
                // outcome leaves it showing.
                closeLoadingDialog();
                switch (requestCode) {
                    case GET_ROOM_USER_PROFIT_DETAIL:
                        ApiStringResponse rt = (ApiStringResponse) tag;
                        // The null check covers a parse that returned nothing. A failed or empty
                        // result closes the loading dialog silently, with no message.
                        if (rt!=null&&rt.isSuccessed()){
                            urls = rt.getResult();
                            if (!TextUtils.isEmpty(urls)){
                                new LookGZHDialog(mContext, "下载地址：", new DialogOKCallBack() {
                                    @Override
                                    public void onClickOK() {
                                        // Puts the current urls value on the system clipboard as
                                        // plain text under the label "Label".
                                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Label", urls);
                                        cmb.setPrimaryClip(clip);
                                        showToast("复制成功");
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }
                                }).show();
                            }
                        }
                        break;
                }

            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // A failure only closes the loading dialog and shows the user nothing.
                closeLoadingDialog();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The calendar is asked to clean up only if the field was ever set, since it stays null if
        // initView did not run.
        if (calendarView!=null)
            calendarView.onDestory();
    }
}
