/*
 * Shows a banner at the top of the screen announcing a gift, built from a JSON string. The
 * constructor inflates and binds the layout, then fills the text with one of two formatters chosen
 * by type. Both formatters save wowo_id and room_id into fields that the click listeners read
 * later. Tapping the image posts a join-room event for that room; tapping the text opens the user
 * page. A delayed handler closes the banner after CLOSE_DIALOG_TIME milliseconds.
 */
package com.pellaria.chatroom.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.share.ChatUtils;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;

import org.json.JSONObject;

public class BigGiftDialog extends BaseDialog{
    private int type;
    /**大礼物的展示时间*/
    private static final int CLOSE_DIALOG_TIME = 10000;
    /**
     * Inflated once in the constructor so the formatters can fill it before onCreate sets it as
     * the content view.
     */
    private final View mView;
    @Bind(R.id.toast_title_id)
    TextView mContentTv;
    @Bind(R.id.goto_look_id)
    ImageView mGoToIv;
    /**
     * Both ids stay null if parsing fails, so the image click then only shows the empty-room toast
     * and the text click does nothing.
     */
    private String mWowo_id;
    private String mRoomId;
    private String mDataJson;

    @Override
    public void initNetCallback() {

    }

    public BigGiftDialog(@NonNull BaseActivity context,String dataJson,int type) {
        super(context);

        this.mDataJson=dataJson;
        this.type=type;

        // Inflated with no parent, so layout params are attached only once the view is placed in
        // the window.
        mView = LayoutInflater.from(context).inflate(R.layout.msg_toast_layout, null);
        // Binding must run before the formatters and listeners below, since they use mContentTv
        // and mGoToIv.
        ButterKnife.bind(this, mView);


        if (type==1||type==2||type==3){//1、2、3 为泡泡消息
            setBubblesContentText(mContentTv,mDataJson,type);
        }else{
            setContentText(mContentTv,mDataJson);
        }

        mGoToIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // mRoomId is set only by a formatter that parsed every key, so a failed parse ends
                // here.
                if (TextUtils.isEmpty(mRoomId)) {
                    ToastHelper.showToast(mContext, "房间为空");
                    return;
                }
                RoomModel model = new RoomModel();
                model.setRoom_id(mRoomId);
                // The room is passed to the event as the JSON of a RoomModel that carries only
                // room_id.
                EventUtil.post(new ReadyJoinRoomEvent(mContext, BaseJson.toJson(model)));
                dismiss();
            }
        });
        mContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mWowo_id)) {
                    Intent intent = new Intent(mContext, NewUserPageActivity.class);
                    intent.putExtra("wowoid", mWowo_id);
                    mContext.launchActivity(intent);
                }
            }
        });
        // The countdown starts when the dialog is built, not when it is shown.
        closeTd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // A transparent background with no dim keeps the banner as a strip with the screen visible
        // around it.
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0.0f);
        window.setWindowAnimations(R.style.DialogAnimations);
        // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets touches outside the banner reach the
        // activity beneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = ChatUtils.dip2px(mContext, 33);
        // Places the banner just below the status bar, or at the very top when the height reads
        // zero or less.
        if (ChatUtils.getStatusHeight(mContext) <= 0) {
            wl.y = 0;
        } else {
            wl.y = ChatUtils.getStatusHeight(mContext);
        }
        window.setAttributes(wl);
        this.setContentView(mView);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 显示时间到了，关闭弹窗
     */
    private void closeTd() {
        try {
            // new Handler() uses the calling thread's Looper; any failure here is caught and
            // printed, and then no automatic close is scheduled.
            Handler han = new Handler();
            han.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs after 10000 ms even if the user already dismissed the dialog by
                        // tapping the image.
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, CLOSE_DIALOG_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理聊天Json 相应内容
     * @param tv  text content
     * @param jsonString 结构
     */
    private void setContentText(TextView tv,String jsonString){
        try {
            final int colorYellow=Color.parseColor("#FEF23D");

            // getString throws if any of the six keys is missing; the catch below then leaves the
            // layout's own text in place.
            JSONObject object=new JSONObject(jsonString);
            String nickname=object.getString("nickname");//昵称
            String roomName=object.getString("room_name");//房间名称

            String quantity=object.getString("quantity");//礼物× 数量
            String giftname=object.getString("gift_name");//礼物名称
            mWowo_id=object.getString("wowo_id");
            mRoomId=object.getString("room_id");

            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(nickname);
            stringBuffer.append("在");
            stringBuffer.append(roomName);
            stringBuffer.append("送出");
            stringBuffer.append(giftname);

            // The quantity suffix is added only when it is non-empty, e.g. "3" appends "X3".
            if (!TextUtils.isEmpty(quantity))stringBuffer.append("X"+quantity);

            // Span bounds come from these lengths. For nickname "Ann" and roomName "Lobby", the
            // text is "Ann在Lobby送出…", so colorYellow covers [0,3) and [4,9), leaving "在"
            // uncoloured.
            int nicknameLen=nickname==null? 0:nickname.length();
            int zai="在".length();
            int roomNameLen=roomName==null? 0:roomName.length();

            SpannableStringBuilder spannersBuilder=new SpannableStringBuilder(stringBuffer.toString());
            spannersBuilder.setSpan(new ForegroundColorSpan(colorYellow),0,nicknameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannersBuilder.setSpan(new ForegroundColorSpan(colorYellow),nicknameLen+zai,nicknameLen+zai+roomNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(spannersBuilder);
            //动态设置宽度文字的长度
            ViewGroup.LayoutParams layoutParams=tv.getLayoutParams();
            // Text of 25 or more characters widens the view to 290dp and lets its height wrap, so
            // long messages take more lines instead of staying at the layout's width.
            if (stringBuffer.length()>=25){
                layoutParams.width= ChatUtils.dip2px(mContext,290);
                layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setLayoutParams(layoutParams);
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same parsing, spans and width rule as setContentText; only the verb placed after the room
     * name depends on type.
     */
    private void setBubblesContentText(TextView tv,String jsonString,int type) {
        String str="";
        // The verb stays empty for any type other than 1 to 3, though the constructor calls this
        // only for those values.
        if (type==1){
            str="打中了";
        }else if (type==2){
            str="开出了";
        }else if (type==3){
            str="发出了";
        }
        try {
            final int colorYellow=Color.parseColor("#FEF23D");

            JSONObject object=new JSONObject(jsonString);
            String nickname=object.getString("nickname");//昵称
            String roomName=object.getString("room_name");//房间名称

            String quantity=object.getString("quantity");//礼物× 数量
            String giftname=object.getString("gift_name");//礼物名称
            // Overwrites the same id fields as setContentText, and only after all earlier keys
            // have parsed.
            mWowo_id=object.getString("wowo_id");
            mRoomId=object.getString("room_id");

            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(nickname);
            stringBuffer.append("在");
            stringBuffer.append(roomName);
            stringBuffer.append(str);
            stringBuffer.append(giftname);

            if (!TextUtils.isEmpty(quantity))stringBuffer.append("X"+quantity);

            int nicknameLen=nickname==null? 0:nickname.length();
            int zai="在".length();
            int roomNameLen=roomName==null? 0:roomName.length();

            SpannableStringBuilder spannersBuilder=new SpannableStringBuilder(stringBuffer.toString());
            // Colours only the nickname and room name, because the verb and gift follow the room
            // name and stay outside both spans.
            spannersBuilder.setSpan(new ForegroundColorSpan(colorYellow),0,nicknameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannersBuilder.setSpan(new ForegroundColorSpan(colorYellow),nicknameLen+zai,nicknameLen+zai+roomNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(spannersBuilder);
            //动态设置宽度文字的长度
            ViewGroup.LayoutParams layoutParams=tv.getLayoutParams();
            // Here the 25-character limit counts the verb too, e.g. a 10-character nickname plus
            // room name gives 10 + 1 + 3 + the gift name and suffix.
            if (stringBuffer.length()>=25){
                layoutParams.width= ChatUtils.dip2px(mContext,290);
                layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setLayoutParams(layoutParams);
            }


        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
