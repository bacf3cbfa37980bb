/*
 * Shows a web page passed in through the intent inside a WebView, with an optional title bar, a
 * loading dialog, a five-second load timeout and an error panel with a reload button. The base
 * activity's hooks read the intent extras, build the view and the WebView client, attach listeners
 * and set the title. The client keeps links to the starting host inside the page, hands other
 * links to the system and starts a download for .apk links. A Timer started on each page start
 * posts message 257 to a main-thread Handler, which swaps to the error panel if the page is still
 * loading; page finish, that handler and onDestroy all cancel the timer. Page script reaches the
 * app through one JSCallBack object, and an event-bus subscription opens a user page on request.
 */
package com.pellaria.chatroom.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.event.ShowUserInfoDialogEvnet;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.utils.DownApkUtil;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.webview.JSCallBack;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToWebActivity extends BaseActivity {


    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_toprl)
    RelativeLayout rlToprl;
    @Bind(R.id.ll_top_banner)
    LinearLayout llTopBanner;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.ll_bottom_banner)
    LinearLayout llBottomBanner;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Filled by initParam from the intent extras. url is both the first page loaded and the host
     * against which every followed link is compared. getStringExtra returns null when an extra is
     * absent, replacing these empty defaults.
     */
    String url = "";
    String title = "";
    /**
     * When false, the whole top bar rlTop is hidden. Defaults to true when the extra is missing.
     */
    boolean need_title = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化控件
        ButterKnife.bind(this);
    }

    @Override
    public void initParam() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        need_title = getIntent().getBooleanExtra("need_title", true);
    }

    @Override
    public void initView() {
        // Binding must follow setContentView so the fields point at this layout's views.
        // hideErrorPage and the title check below depend on those fields.
        setContentView(R.layout.activity_toweb);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so ShowUserInfoDialogEvnet events reach
        // this screen only while it exists.
        EventUtil.register(this);
        hideErrorPage();
        if (!need_title) {
            rlTop.setVisibility(View.GONE);
        }
        // The bridge must exist before initWebviewSetting, which exposes it to page script under
        // several names.
        jscallback = new JSCallBack(mContext, mUser.getWowo_id());
        initWebviewSetting();
        showLoadingDialog();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                LogUtil.e("url=====" + url);
                // Links are split three ways. Web links ending in .apk start a download. Web links
                // on the same host as the starting url load in this WebView. Anything else, such
                // as another host or a non-web scheme, is handed to an app that can view it.
                if ((url.startsWith("http:") || url.startsWith("https:")) && url.endsWith(".apk")) {
                    downApkUtil = new DownApkUtil(mContext, "下载", "下载应用", "", url, "none");
                    downApkUtil.GoDownload();
                } else {
                    /*非 http 链接和别的站点的页面交给系统打开，原生接口只给打开时那个站点的页面*/
                    if ((url.startsWith("http:") || url.startsWith("https:"))
                            && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ToWebActivity.this.url).getHost())) {
                        view.loadUrl(url);
                        return false;//返回false
                    }
                    // When no app can handle the intent, the exception is swallowed. True is still
                    // returned, so the WebView does not try to load the link itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page with a certificate error.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showErrorPage();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A page start cancels the timer of the previous load, so only the latest load is
                // timed.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                timer = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the timer's own thread, so the check is posted to
                        // mHandler to touch views on the main thread.
                        mHandler.sendEmptyMessage(257);
                    }
                };
                // With timeout at 5000 ms, a page that has not finished five seconds after it
                // started is treated as failed.
                timer.schedule(tt, timeout);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finishing in time cancels the pending timeout. If the task already fired, its
                // message may still be queued for mHandler.
                closeLoadingDialog();
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            }
        });
        webview.loadUrl(url);
    }

    /**
     * 页面加载错误 加载错误页面
     */
    private void showErrorPage() {
        try {
            showToast("页面加载错误，请手动重新尝试");
            closeLoadingDialog();
            llNoData.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        } catch (Exception exception) {
            exception.printStackTrace();
            closeLoadingDialog();
        }
    }

    /**
     * 隐藏错误页面
     */

    private void hideErrorPage() {
        // Undoes showErrorPage. It runs at start and before each reload so that the WebView, not
        // the panel, is visible.
        llNoData.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
    }

    private JSCallBack jscallback;

    //支持js脚本
    private void initWebviewSetting() {
        webview.getSettings().setLoadWithOverviewMode(true);
        WebSettings mWebSettings = webview.getSettings();
        // Pages are fetched from the network instead of the cache. The app-cache settings below
        // set a limit of 1024 * 1024 * 8 bytes (8 MB) in the app's cache directory.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        mWebSettings.setAppCachePath(webview.getContext().getCacheDir().getAbsolutePath());
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // 辅助WebView设置推荐方法使用
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21. In compatibility mode a secure page may load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The same JSCallBack object is exposed under seven global names, so page script can call
        // its methods through any of them.
        webview.addJavascriptInterface(jscallback, "GetWowoID");
        webview.addJavascriptInterface(jscallback, "UserWithdrawalAlin");
        webview.addJavascriptInterface(jscallback, "ShowUserInfoDialog");//显示用户基本信息
        webview.addJavascriptInterface(jscallback, "Finish");//关闭H5
        webview.addJavascriptInterface(jscallback, "JsCallGetBaseParam");
        webview.addJavascriptInterface(jscallback, "UpdateApp");//版本更新调用
        webview.addJavascriptInterface(jscallback, "InvitationUser");//使用邀请码
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before reloading so the new load is visible. If the load
                // fails again, an error callback or the timeout shows the panel again.
                hideErrorPage();
                webview.reload();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initValue() {
        // title may be null when the extra was missing; setText then shows empty text.
        tvTitle.setText(title);
    }

    private Timer timer;
    /**
     * Load timeout in milliseconds: 1000 * 5 = 5000.
     */
    private long timeout = 1000 * 5;
    /**
     * Created during construction of the activity, so handleMessage runs on that thread's looper.
     * Its only message is the timeout 257. On receiving it, the handler shows the error panel if
     * progress is below 100 and stops the timer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Progress below 100 means the page is still loading when the timeout fires. A
                // page that reached 100 is left alone.
                if (webview != null && webview.getProgress() < 100) {
                    showErrorPage();
                }
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        // Removes a timeout message that is already queued, so handleMessage cannot touch views
        // after the screen is gone.
        mHandler.removeMessages(257);
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and only closes the screen when there is no
        // earlier page. Returning true stops the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }



    /**
     * Called on the main thread for each posted ShowUserInfoDialogEvnet while this screen is
     * registered. It opens the user page for the event's id under the extra key wowoid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowUserInfoDialogEvnet(ShowUserInfoDialogEvnet evnet) {
        Intent intent = new Intent(mContext, NewUserPageActivity.class);
        intent.putExtra("wowoid", evnet.getWowoid());
        launchActivity(intent);
    }

    DownApkUtil downApkUtil;
}
