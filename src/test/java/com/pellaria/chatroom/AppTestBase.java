package com.pellaria.chatroom;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.stubserver.ChatRoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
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

    /** Screens that {@link #start} opened; those still open are closed after each test. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Closes the screen as the system does when it finishes (pause, stop, destroy). */
    protected static void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(opened)) {
            if (controller.get() == activity) {
                opened.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /** The screens of a test unregister from the app's events before the next test starts. */
    @After
    public void closeOpenedScreens() {
        while (!opened.isEmpty()) {
            close(opened.get(opened.size() - 1).get());
        }
    }

    /**
     * Answers the image picker that the screen asked for (ImageGridActivity) as a user who picks
     * these files in the system chooser, waits for the copies and hands the picker's result back.
     */
    protected static void pickImages(Activity asking, File... files) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(asking).getNextStartedActivityForResult();
        assertNotNull("no picker was asked for", request);
        Activity picker = start(request.intent);
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, picked);
        waitFor(picker::isFinishing);
        shadowOf(asking).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        close(picker);
    }

    /** Pulls the list in the refresh layout down as a finger does, far enough to refresh it. */
    protected static void pull(View refreshLayout) {
        float x = refreshLayout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 640, 0));
    }

    /** Taps the view under root that shows exactly this text (a sheet's item, a button). */
    protected static void tapText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : shadowOf(toast.getView()).innerText();
    }
}
