/*
 * Base for every screen: onCreate registers the page in a shared static list and loads the current
 * user and config from the application. It then runs the six init hooks in order and finally
 * colours the status bar unless the page opted out. Pages send requests through HttpHelper with
 * the mCallback their initNetCallback set, load images through ImageLoader, and show one reusable
 * loading dialog. Messages sent to mHandler are routed to handlePageMessage. The static page list
 * is what onExitAppEvent walks to finish every open page, and onDestroy removes the page from it
 * again.
 */
package com.pellaria.chatroom.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.event.ExitAppEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.config.ConfigModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.dialog.CustomLoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面基类：onCreate 里依次调用 initParam、initNetCallback、initView、initAdapter、initListener、initValue。
 * 子类在 initView 里 setContentView 并绑定控件。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass gets its own simple name rather than
     * BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    public BaseActivity mContext;
    protected UserModel mUser;
    protected ConfigModel config;
    protected NetAndParseCallback mCallback;
    protected ImmersionBar mImmersionBar;
    /**
     * handleMessage returns true after handlePageMessage, so the Handler's own handleMessage is
     * never reached; onDestroy clears this queue.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handlePageMessage(msg);
            return true;
        }
    });

    /**
     * Static, and cleared in onDestroy only when the page being destroyed is the stored one, so an
     * older instance cannot wipe a newer MainActivity's reference.
     */
    private static MainActivity sMainContext;
    /** 打开着的页面，退出登录时全部关闭 */
    private static final List<BaseActivity> sOpenActivities = new ArrayList<>();
    /**
     * Created on the first showLoadingDialog call and reused for the rest of the page's life.
     */
    private CustomLoadingDialog mLoadingDialog;
    /**
     * These three bar settings are read only once, at the end of onCreate, so setImmersionBar,
     * setImmersionBarColor and setImmersionBarTextColor must be called from an init hook to take
     * effect.
     */
    private boolean mImmersion;
    private int mBarColor = R.color.colorPrimary;
    private boolean mBarDarkFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Each page joins the shared list here and leaves it in onDestroy.
        sOpenActivities.add(this);
        mUser = getUser_2();
        // 未登录时给个空用户：登录、注册和协议页在登录前就读 mUser
        if (mUser == null) {
            mUser = new UserModel();
        }
        // Read once; setConfig later updates only the application, not this field.
        config = getConfig();
        // Created before the hooks run, so a page that calls setImmersionBar(true) can configure
        // mImmersionBar itself.
        mImmersionBar = ImmersionBar.with(this);
        initParam();
        initNetCallback();
        initView();
        initAdapter();
        initListener();
        initValue();
        if (!mImmersion) {
            mImmersionBar.fitsSystemWindows(true).statusBarColor(mBarColor).statusBarDarkFont(mBarDarkFont).init();
        }
    }

    public abstract void initParam();

    public abstract void initNetCallback();

    public abstract void initView();

    public abstract void initAdapter();

    public abstract void initListener();

    public abstract void initValue();

    protected void handlePageMessage(Message msg) {
    }

    /**
     * 退出登录时关闭所有页面（事件只由注册了的页面收到）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent event) {
        // Iterates over a copy, because finishing pages leads to onDestroy removing them from
        // sOpenActivities.
        for (BaseActivity activity : new ArrayList<>(sOpenActivities)) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still showing, so its window does not outlive the
        // page.
        closeLoadingDialog();
        // Drops pending messages so none reach handlePageMessage after the page is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (sMainContext == this) {
            sMainContext = null;
        }
        sOpenActivities.remove(this);
        super.onDestroy();
    }

    public UserModel getUser_2() {
        return ChatRoomApplication.getInstance().getUser_2();
    }

    /**
     * Stores the user only in the application; mUser of this page and of other open pages keeps
     * its old value.
     */
    public void setUser(UserModel user) {
        ChatRoomApplication.getInstance().setUser(user);
    }

    public ConfigModel getConfig() {
        return ChatRoomApplication.getInstance().getConfig();
    }

    public void setConfig(ConfigModel config) {
        ChatRoomApplication.getInstance().setConfig(config);
    }

    public void setMainContext(MainActivity mainActivity) {
        sMainContext = mainActivity;
    }

    public HashMap getBaseParams() {
        return HttpHelper.getBaseParams(this);
    }

    public void startHttp(String method, String url, Map params, int requestCode) {
        HttpHelper.startHttp(method, url, params, requestCode, mCallback);
    }

    public void startUploadPic(String url, Map params, File file, int requestCode) {
        HttpHelper.startUploadPic(url, params, file, requestCode, mCallback);
    }

    public void downLoad(String url, String dir, String fileName, int requestCode) {
        HttpHelper.downLoad(url, dir, fileName, requestCode, mCallback);
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        // Returns without showing anything when the page is closing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomLoadingDialog(this, cancelable);
        }
        // The constructor argument applies only on first creation; this call makes every show use
        // the latest cancelable value.
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * true：页面自己设置沉浸式状态栏，基类不再着色
     */
    public void setImmersionBar(boolean immersion) {
        mImmersion = immersion;
    }

    public void setImmersionBarColor(int colorRes) {
        mBarColor = colorRes;
    }

    /**
     * 状态栏文字颜色：深色文字配浅色状态栏
     */
    public void setImmersionBarTextColor(int colorRes) {
        int color = getResources().getColor(colorRes);
        // Dark text is chosen when the colour's R+G+B sum is below 384: black 0,0,0 gives 0 and
        // dark text, while white 255,255,255 gives 765 and light text.
        mBarDarkFont = Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128;
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.load(this, url, imageView);
    }

    public void loadImage(int resId, ImageView imageView) {
        ImageLoader.load(this, resId, imageView);
    }

    public void loadImage(String url, ImageView imageView, int placeholder) {
        ImageLoader.load(this, url, imageView, placeholder);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        ImageLoader.loadCircle(this, url, imageView);
    }

    public void loadCircleImage(int resId, ImageView imageView) {
        ImageLoader.loadCircle(this, resId, imageView);
    }

    public void loadRoundImage(String url, ImageView imageView, int radiusDp) {
        ImageLoader.loadRound(this, url, imageView, radiusDp);
    }

    public void loadImagePhoto(String url, ImageView imageView) {
        ImageLoader.load(this, url, imageView, R.mipmap.ic_default_icon);
    }
}
