/*
 * A bottom-sheet dialog that shares a live-room link to WeChat chat, WeChat timeline, QQ or Qzone,
 * or hands the room to an in-app friend picker. The constructor inflates and binds the layout,
 * sets up the QQ and WeChat SDK handles, and wires one click listener per row. Each external share
 * sends its request, dismisses the dialog, then posts a share-task update through SendTask.
 * onCreate installs the pre-inflated view, and show applies the bottom, full-width window layout.
 */
package com.pellaria.chatroom.ui.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.activity.FriendToShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareDialog extends BaseDialog {

    @Bind(R.id.ll_share_wechat)
    LinearLayout llShareWechat;
    @Bind(R.id.ll_share_wechat_circle)
    LinearLayout llShareWechatCircle;
    @Bind(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @Bind(R.id.ll_share_qqzone)
    LinearLayout llShareQqzone;
    @Bind(R.id.ll_share_wowo)
    LinearLayout llShareWowo;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;
    /**
     * Decides whether the in-app friend-share row stays visible; it is set once in the
     * constructor.
     */
    boolean isShowWowoShare;

    IWXAPI mApi;
    private String mWxAppid;
    private String mRegisterPackageName;
    private String title = "我开播啦";
    /**
     * Field initializers run after the superclass constructor returns, so this reads mContext only
     * after BaseDialog's constructor has run.
     */
    private String description = "我正在" + mContext.getResources().getString(R.string.app_name) + "直播，快来和我一起聊天吧";
    private View mView;

    Tencent mTencent;
    /**
     * Request code passed to startHttp to tag the share-task request.
     */
    private static final int URL_SEND_TASK = 191919;

    @Override
    public void initNetCallback() {

    }

    public ShareDialog(@NonNull final BaseActivity context, boolean isShowWowoShare, final RoomModel room) {
        super(context);
        // The view is inflated here rather than in onCreate so ButterKnife can fill the row fields
        // before the listeners below are attached.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        ButterKnife.bind(this, mView);
        this.isShowWowoShare = isShowWowoShare;
        // When the flag is false the row is removed from layout (GONE), not just hidden, so it
        // takes no space.
        if (!isShowWowoShare) {
            llShareWowo.setVisibility(View.GONE);
        }
        // Any exception from createInstance is swallowed, which leaves mTencent null.
        try {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
        } catch (Exception e) {
        }

        mWxAppid = "YOUR_WECHAT_APP_ID";
        mRegisterPackageName = AppUtils.getAppPackageName();
        mApi = WXAPIFactory.createWXAPI(mContext, mWxAppid);
        // The app id is registered with the WeChat API once per dialog, before any sendReq in the
        // listeners below.
        mApi.registerApp(mWxAppid);

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llShareWowo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without room data no activity is started and only a toast is shown. The dialog
                // is dismissed in both cases.
                if (room != null) {
                    Intent intent = new Intent(mContext, FriendToShareActivity.class);
                    intent.putExtra("roomData", room);
                    mContext.launchActivity(intent);
                } else {
                    showToast("房间信息为空！");
                }
                dismiss();
            }
        });

        // 分享到微信朋友
        llShareWechat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The app launcher icon serves as the link thumbnail; the cast assumes it decodes
                // to a BitmapDrawable.
                Bitmap thumb = ((BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://www.share-site.example/";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // buildTransaction makes the tag "webpage" plus the current millis, e.g. 1234
                // gives "webpage1234", so separate requests get distinct ids.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // WXSceneSession targets a chat; the timeline listener below uses WXSceneTimeline
                // instead.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                mApi.sendReq(req);
                dismiss();
                //完成分享，发送完成分享任务
                SendTask();
            }
        });

        // 分享到微信朋友圈
        llShareWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap thumb = ((BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://share-site.example/";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // Timeline shares use the description text as the title as well.
                msg.title = description;
                msg.description = description;
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                mApi.sendReq(req);
                dismiss();
                //完成分享，发送完成分享任务
                SendTask();
            }
        });

        // 点击分享到QQ
        llShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                // req_type and cflag are passed through to the QQ SDK unchanged.
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", description);
                bundle.putString("targetUrl", "https://share-site.example/");
                bundle.putString("imageUrl", "http://cdn.share-site.example/img/share-icon.png");
                bundle.putString("appName", mContext.getResources().getString(R.string.app_name));
                bundle.putInt("cflag", 6);
                // The listener only shows a toast for success, error or cancel. The dialog is
                // dismissed and the task posted right after this call, whatever the outcome.
                mTencent.shareToQQ(mContext, bundle, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        showToast("分享成功");
                    }

                    @Override
                    public void onError(UiError e) {
                        showToast("分享失败");
                    }

                    @Override
                    public void onCancel() {
                        showToast("取消分享");
                    }
                });
                dismiss();
                //完成分享，发送完成分享任务
                SendTask();
            }
        });

        // 分享到QQ空间
        llShareQqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", description);
                bundle.putString("targetUrl", "https://share-site.example/");
                // Qzone takes a list of image URLs, so the single URL is wrapped in an anonymous
                // ArrayList subclass filled by an instance initializer.
                bundle.putStringArrayList("imageUrl", new ArrayList<String>() {
                    {
                        add("http://cdn.share-site.example/img/share-icon.png");
                    }
                });
                mTencent.shareToQzone(mContext, bundle, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        //分享成功处理
                        showToast("分享成功");
                    }

                    @Override
                    public void onError(UiError e) {
                        //分享出现异常
                        showToast("分享失败");

                    }

                    @Override
                    public void onCancel() {
                        //用户取消分享操作
                        showToast("取消分享");
                    }
                });
                dismiss();
                //完成分享，发送完成分享任务
                SendTask();
            }
        });
    }

    /**
     * 完成分享，发送完成分享任务
     */
    private void SendTask() {
        // Starts from the shared base parameters, then adds the current user's id and fixed
        // "8"/"1" task and update codes before posting.
        HashMap map = getBaseParams();
        map.put("user_id", mContext.getUser_2().getUser_id());
        map.put("task_type", "8");
        map.put("update_type", "1");
        startHttp("POST", InterfaceAddress.URL_SEND_TASK, map, URL_SEND_TASK);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the hosting activity has no window, the method returns before setting the content
        // view, so the dialog shows no content.
        if (mContext.getWindow() == null)
            return;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Installs the view that was inflated and bound in the constructor, so the listeners are
        // already attached.
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();

        // The window is adjusted after super.show, so the bottom gravity, slide animation and
        // full-width layout apply to the shown dialog.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    private String buildTransaction(final String type) {
        // A null type yields just the millis string, for example "1234". Otherwise the type is
        // prefixed, as in "webpage1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
