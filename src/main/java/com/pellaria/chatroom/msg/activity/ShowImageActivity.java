/*
 * Shows one chat image full screen, fed by the "IMMessage" intent extra in one of two forms. If
 * the extra is a NIM IMMessage, showNimImage shows the attachment file when it already exists
 * locally. Otherwise it downloads the file through MsgService and keeps the future so onDestroy
 * can abort it. If the extra is a JSON string instead, it is parsed into a JPush Message, and
 * initValue hands that to initImage, which shows a local thumbnail or a placeholder. A single tap
 * or a downward fling closes the screen.
 */
package com.pellaria.chatroom.msg.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.msg.inter.ImageGestureListener;
import com.pellaria.chatroom.msg.share.BitmapDecoder;
import com.pellaria.chatroom.msg.share.ImageUtil;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.msg.view.MultiTouchZoomableImageView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.Observer;

import java.io.File;

/**
 * 显示图片的Activity
 */
public class ShowImageActivity extends BaseActivity {
    /**
     * Set in onDestroy and read by isDestroyedCompatible only below API 17, where
     * Activity.isDestroyed is not available.
     */
    private boolean mDestroyed = false;

    @Bind(R.id.loading_layout_id)
    LinearLayout mLoadingLayout;
    @Bind(R.id.zoom_image_view_id)
    MultiTouchZoomableImageView mMultiTouchZoomableIv;
    @Bind(R.id.gif_image_view_id)
    ImageView mGifIv;

    private static final int NORMAL = 1;
    private static final int GIF = 2;
    /**
     * Decides which view onDownloadSuccess and onDownloadFailed write to. Both getImageType and
     * showNimImage set it to NORMAL.
     */
    private int mImageType;

    /**
     * Stays null on the NIM path, so initValue skips initImage for NIM messages.
     */
    private Message mMessage;
    /**
     * The NIM download still running. The download callback and onDestroy both set it back to
     * null.
     */
    private AbortableFuture mDownloadFuture;
    /**
     * Created in initImage on the calling thread. onDownloadSuccess posts setImageView through it,
     * so decoding runs on a later turn of that thread's loop.
     */
    private Handler mHandler;

    @Override
    public void initParam() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /*
   * 消息接收观察者
   */
    private Observer<Message> statusObserver = new Observer<Message>() {
        @Override
        public void onEvent(Message message) {


        }
    };

    @Override
    protected void onDestroy() {
        // The flag is set first so that isDestroyedCompatible already reports true on older
        // devices while teardown continues.
        mDestroyed = true;
        registerObservers(false);

        if (mDownloadFuture != null) {
            mDownloadFuture.abort();
            mDownloadFuture = null;
        }

        super.onDestroy();
    }

    @Override
    public void initView() {
        setContentView(R.layout.msg_activity_show_image);
        ButterKnife.bind(this);
        // 云信聊天（ChatActivity）传来的是 IMMessage 对象：图片取自它的附件
        if (getIntent().getSerializableExtra("IMMessage") instanceof IMMessage) {
            showNimImage((IMMessage) getIntent().getSerializableExtra("IMMessage"));
            return;
        }
        String msgStr = getIntent().getStringExtra("IMMessage");
        // Gson returns null for a null or empty string, so a missing extra ends in the toast and
        // finish below.
        mMessage = new Gson().fromJson(msgStr, Message.class);
        if (mMessage == null) {
            ToastUtils.showShort("图片无法显示，请重试~");
            finish();
            return;
        }
    }

    @Override
    public void initListener() {
        // Only the zoomable view's single tap and downward fling close the viewer. Long press is
        // ignored.
        mMultiTouchZoomableIv.setImageGestureListener(new ImageGestureListener() {
            @Override
            public void onImageGestureSingleTapConfirmed() {
                finish();
            }

            @Override
            public void onImageGestureFlingDown() {
                finish();
            }

            @Override
            public void onImageGestureLongPress() {

            }
        });
        mGifIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initValue() {
        // True only when initView parsed a JPush message. The NIM path has already shown or
        // started loading its image.
        if (mMessage != null) {
            initImage();
        }
    }

    /**
     * 云信图片：原图已在本地就直接显示，否则先下载附件
     */
    private void showNimImage(final IMMessage message) {
        // The cast assumes an image attachment. A non-empty path to an existing file is decoded
        // and shown at once, with no loading layout and no download.
        final ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(attachment.getPath()) && new File(attachment.getPath()).exists()) {
            mMultiTouchZoomableIv.setImageBitmap(BitmapDecoder.decodeSampledForDisplay(attachment.getPath()));
            return;
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        mImageType = NORMAL;
        AbortableFuture<Void> download = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        mDownloadFuture = download;
        // On code 200 the file is decoded from attachment.getPath() again. Any other code goes to
        // onDownloadFailed, which hides the loading layout, shows the failure drawable in the zoom
        // view and toasts.
        download.setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                mDownloadFuture = null;
                mLoadingLayout.setVisibility(View.GONE);
                if (code == 200) {
                    mMultiTouchZoomableIv.setImageBitmap(BitmapDecoder.decodeSampledForDisplay(attachment.getPath()));
                } else {
                    onDownloadFailed();
                }
            }
        });
    }

    public boolean isDestroyedCompatible() {
        // API 17 and newer use the framework's isDestroyed. Older versions count either the
        // onDestroy flag or a finishing activity as destroyed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return mDestroyed || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * *************************** 实现方法 *******************************
     */

    /**
     * 原图是否已下载
     */
    private boolean isOriginImageHasDownloaded(Message msg) {
        // The content comes from mMessage while the status comes from msg. Both callers pass
        // mMessage, so both values describe the same message.
        ImageContent image = (ImageContent) mMessage.getContent();
        // Counts as downloaded only when the message was sent successfully and it has a non-empty
        // local thumbnail path.
        return msg.getStatus() == MessageStatus.send_success
                && !TextUtils.isEmpty(image.getLocalThumbnailPath());
    }

    private void onDownloadFailed() {
        mLoadingLayout.setVisibility(View.GONE);
        // The failure drawable goes to whichever view mImageType selects.
        if (mImageType == NORMAL) {
            mMultiTouchZoomableIv.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
        } else if (mImageType == GIF) {
            mGifIv.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
        }
        ToastHelper.showToastLong(this, "图片下载失败");
    }

    /**
     * 初始化图片数据
     */
    private void initImage() {
        mHandler = new Handler();
        registerObservers(true);

        //图片分是普通类型还是GIF类型
        getImageType();
        if (mImageType == NORMAL) {
            requestOriImage(mMessage);
        } else if (mImageType == GIF) {
            displaySimpleImage();
        }
    }

    /**
     * 页面几种图片显示模式
     */
    private void getImageType() {
        ImageContent image = (ImageContent) mMessage.getContent();

        // Every message is treated as a normal image. The zoomable view is shown and the GIF view
        // is hidden.
        mImageType = NORMAL;
        mMultiTouchZoomableIv.setVisibility(View.VISIBLE);
        mGifIv.setVisibility(View.GONE);
    }

    private void requestOriImage(Message message) {
        // For example, a sent message with a thumbnail path goes to onDownloadSuccess and shows
        // that file. A received message, or one without a thumbnail, goes to onDownloadStart.
        if (isOriginImageHasDownloaded(message)) {
            onDownloadSuccess(message);
        } else {
            onDownloadStart(message);
        }
    }

    private void onDownloadStart(Message msg) {
        ImageContent imageContent = (ImageContent) msg.getContent();
        // The spinner shows only when there is no img_link. When a link exists, setThumbnail can
        // decode it immediately.
        if (TextUtils.isEmpty(imageContent.getImg_link())) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
        }

        if (mImageType == NORMAL) {
            setThumbnail(msg);
        }
    }

    private void onDownloadSuccess(final Message msg) {
        mLoadingLayout.setVisibility(View.GONE);
        if (mImageType == NORMAL) {
            // setImageView is posted rather than called directly, so the decode runs after the
            // current call chain returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setImageView(msg);
                }
            });
        } else if (mImageType == GIF) {
            displaySimpleImage();
        }
    }

    private void setImageView(Message msg) {
        ImageContent imageContent = (ImageContent) msg.getContent();
        String thumbPath = imageContent.getLocalThumbnailPath();

        if (TextUtils.isEmpty(thumbPath)) {
            // With no thumbnail path, the loading drawable stays up instead of an error.
            mMultiTouchZoomableIv.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading()));
            return;
        }

        // If the decode or rotation yields null, the user gets a toast and the failure drawable
        // instead of a blank view.
        Bitmap bitmap = BitmapDecoder.decodeSampledForDisplay(thumbPath, false);
        bitmap = ImageUtil.rotateBitmapInNeeded(thumbPath, bitmap);

        if (bitmap == null) {
            ToastHelper.showToastLong(this, "获取图片出错");
            mMultiTouchZoomableIv.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
        } else {
            mMultiTouchZoomableIv.setImageBitmap(bitmap);
        }
    }

    private void setThumbnail(Message msg) {
        Bitmap bitmap = null;
        ImageContent imageContent = (ImageContent) msg.getContent();
        String thumbPath = imageContent.getLocalThumbnailPath();
        String selfImgPath = imageContent.getImg_link();
        // The local thumbnail is preferred. img_link is used as a file path only when there is no
        // thumbnail. If neither decodes, the loading drawable is shown.
        if (!TextUtils.isEmpty(thumbPath)) {
            bitmap = BitmapDecoder.decodeSampledForDisplay(thumbPath);
            bitmap = ImageUtil.rotateBitmapInNeeded(thumbPath, bitmap);
        } else if (!TextUtils.isEmpty(selfImgPath)) {
            bitmap = BitmapDecoder.decodeSampledForDisplay(selfImgPath);
            bitmap = ImageUtil.rotateBitmapInNeeded(selfImgPath, bitmap);
        }

        if (bitmap != null) {
            mMultiTouchZoomableIv.setImageBitmap(bitmap);
        } else {
            mMultiTouchZoomableIv.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading()));
        }
    }

    private void displaySimpleImage() {
        ImageContent imageContent = (ImageContent) mMessage.getContent();
        String cutPath = imageContent.getImg_link();
        String thumbPath = imageContent.getLocalThumbnailPath();
        // img_link is loaded as a GIF file through Glide. Without it, the thumbnail is loaded as a
        // GIF, and received messages also go through requestOriImage.
        if (!TextUtils.isEmpty(cutPath)) {
            Glide.with(this).load(new File(cutPath)).asGif().into(mGifIv);
        } else {
            if (!TextUtils.isEmpty(thumbPath)) {
                Glide.with(this).load(new File(thumbPath)).asGif().into(mGifIv);
            }

            if (mMessage.getDirect() == MessageDirect.receive) {
                requestOriImage(mMessage);
            }

        }
    }

    /**
     * Drawable shown in place of an image that failed to load or decode.
     */
    private int getImageResOnFailed() {
        return R.drawable.msg_nim_image_download_failed;
    }

    /**
     * Drawable shown while no image file is available yet.
     */
    private int getImageResOnLoading() {
        return R.drawable.msg_loading;
    }


    /**
     * Called with true from initImage and with false from onDestroy.
     */
    private void registerObservers(boolean register) {
    }


}
