package com.pellaria.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.netease.nimlib.sdk.NimServer;
import cn.jpush.im.android.api.model.JMessageServer;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.service.PushIntentService;
import com.pellaria.chatroom.stubserver.ChatRoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests through the app as it runs: one server stand-in for the test run, the app pointed at it,
 * and helpers that drive screens as a user would.
 */
public abstract class AppTestBase {

    protected static ChatRoomServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ChatRoomServer.start();
            System.setProperty("chatroom.base_url", server.baseUrl());
        }
    }

    @Before
    public void pointAppAtServer() {
        InterfaceAddress.initUrl(server.baseUrl());
        // SPUtils keeps its stores across the tests' applications: start each test signed out
        SPUtils.getInstance("user_info_cfg").clear(true);
        ChatRoomApplication.getInstance().deleteUser();
        ChatRoomApplication.getInstance().setConfig(null);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs the main looper until no request is under way and every answer has been handled. */
    protected static void settle() throws Exception {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's timers run. */
    protected static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the app from the launcher, allows the permissions that it asks for, lets the splash
     * timer run and returns the screen that the splash opens.
     */
    protected static Activity startApp() throws Exception {
        Activity splash = launchFromLauncher();
        allowPermissions(followTo(splash));
        settle();
        passTime(3000);
        settle();
        Activity next = followTo(splash);
        settle();
        return next;
    }

    /** The user of the seed data with that phone, as a previous sign-in saved it. */
    protected static UserModel savedUser(String phone) {
        for (Object user : server.state().getJSONArray("users")) {
            if (phone.equals(((JSONObject) user).getString("phone"))) {
                UserModel model = JSON.parseObject(user.toString(), UserModel.class);
                ChatRoomApplication.getInstance().setUser(model);
                return model;
            }
        }
        throw new AssertionError("no seed user " + phone);
    }

    /** Lets time pass while the screen draws its frames, so that its animations run. */
    protected static void passFrames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 50) {
            passTime(50);
            root.draw(new Canvas(frame));
        }
    }

    /** The manifest's launcher activity, started with the launcher intent. */
    protected static Activity launchFromLauncher() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the next screen of the app that was opened (the system's own screens are passed over). */
    protected static Activity followTo(Activity from) throws Exception {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), next);
        } while (next.getComponent() == null);
        return start(next);
    }

    /** Answers the permission request that the activity shows, as a user who allows all. */
    protected static void allowPermissions(Activity asking) {
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Signs in the seed user with that phone, starts the app and opens the 消息 tab. */
    protected static Activity openMessageTab(String phone) throws Exception {
        savedUser(phone);
        Activity main = startApp();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        settle();
        return main;
    }

    /** Getui hands the app's push service a pass-through message, which it handles. */
    protected static void push(String payload) throws Exception {
        PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), payload.getBytes("UTF-8"));
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(PushIntentService.class.getName()));
        Robolectric.buildIntentService(PushIntentService.class, intent).create().handleIntent();
        settle();
    }

    /** The item views of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of the last toast shown (ToastUtils shows its own view). */
    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The other side calls the server stand-in's API: a form POST to path; returns the answer envelope. */
    protected static JSONObject api(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("platform", "android");
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** The text of the dialog on top (its tv_notice). */
    protected static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)).getText().toString();
    }

    /**
     * Runs what the test left posted (ButterKnife's click guard turns itself back on by a post) and
     * gives the next test empty IM servers (NIM, JMessage), with which its app signs in again.
     */
    @After
    public void finishPostsAndForgetIm() {
        shadowOf(Looper.getMainLooper()).idle();
        NimServer.reset();
        JMessageServer.get().reset();
    }

    /** Puts these top-level entries of the server's state back as seed.json has them. */
    protected static void restoreSeed(String... keys) throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        synchronized (server) {
            for (String key : keys) {
                server.state().put(key, seed.get(key));
            }
        }
    }

    /** The user goes back from one screen to the one under it: from finishes, under comes to the front again. */
    protected static void goBack(Activity from, Activity under) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        from.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(under);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(under);
        settle();
    }

    /** Holds a button down for about that long (the recorder counts real time), then lets go. */
    protected static void hold(View button, long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(millis);
        passTime(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
