/*
 * Opens the banner page in ToWebActivity and checks its title, its URL, and that the server
 * answers that URL. It then calls the JavaScript bridge the WebView registered under GetWowoID.
 * Each bridge method runs through fromPage on a thread of its own, and the main looper is settled
 * or idled before the effect is asserted, so work the bridge posted to it has run. The bridge is
 * exercised for the user id, the base parameters, the update check, a user page, a withdrawal
 * refused for a user without a phone, and closing the screen.
 */
package com.pellaria.chatroom.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.webview.JSCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A banner's page in ToWebActivity and the bridge that the page calls. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTestBase {

    @Test
    public void bannerOpensItsPageAndThePageCallsTheApp() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        // The banner's first child is its ViewPager. A page whose left edge equals the pager's
        // scroll offset is the one on screen, and that page is clicked.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        Activity web = followTo(main);
        assertEquals("活动详情", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        assertEquals(server.baseUrl() + "h5/activity1", url);
        // The URL is fetched for real, so the page must exist on the test server and not only in
        // the WebView.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // ShadowWebView loads nothing, so onPageFinished is called by hand. After it, the latest
        // dialog must no longer be showing.
        shadow.getWebViewClient().onPageFinished(view, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a link to another site leaves the bridged page for the system browser
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/a"));
        assertEquals("https://example.com/a", shadowOf(web).getNextStartedActivity().getDataString());
        // The last loaded URL is unchanged, so the WebView itself did not load the outside link.
        assertEquals(url, shadow.getLastLoadedUrl());

        // The page reaches the bridge by the name GetWowoID, so the JSCallBack is fetched under
        // that name.
        JSCallBack bridge = (JSCallBack) shadow.getJavascriptInterface("GetWowoID");
        assertEquals("100001", fromPage(bridge::GetWowoID));
        // The base parameters come back as a JSON-like string that must hold a platform key.
        assertTrue(fromPage(bridge::JsCallGetBaseParam).contains("\"platform\""));
        fromPage(() -> {
            bridge.UpdateApp();
            return null;
        });
        settle();
        // The page's update request is answered with a toast here, not with an update dialog.
        assertEquals("已是最新版本", lastToast());
        fromPage(() -> {
            bridge.ShowUserInfoDialog("100002");
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = followTo(web);
        assertTrue(page instanceof NewUserPageActivity);
        assertEquals("100002", page.getIntent().getStringExtra("wowoid"));

        // certified without a phone: no withdrawal
        UserModel qqUser = JSON.parseObject(server.state().getJSONArray("users").getJSONObject(4).toJSONString(), UserModel.class);
        // The fifth user in the server's list becomes the current user, so the withdrawal check
        // reads that user's fields.
        ChatRoomApplication.getInstance().setUser(qqUser);
        fromPage(() -> {
            bridge.UserWithdrawalAlin();
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先绑定手机号", lastToast());

        fromPage(() -> {
            bridge.Finish();
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Finish called from the page closes the web screen once the main looper has run.
        assertTrue(web.isFinishing());
    }

    /** Calls the bridge as a page does: on a thread of its own. */
    private static <T> T fromPage(Callable<T> call) throws Exception {
        // Uses a new single-thread executor for each call. get() blocks until the call returns and
        // rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
