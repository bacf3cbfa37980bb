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
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests through the app as it runs: one server stand-in for the test run, the app pointed at it,
 * and helpers that drive screens as a user would.
 */
public abstract class AppTestBase {

    protected static ChatRoomServer server;
    /** Screens started so far (also by earlier tests: the app's statics, e.g. EventBus, outlive a test). */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ChatRoomServer.start();
            System.setProperty("chatroom.base_url", server.baseUrl());
            // WeChat's sign-in API: the stand-in's sns/ paths
            System.setProperty("chatroom.wx_api_url", server.baseUrl());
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

    /** The user of the seed data with that phone (or wowo_id), as a previous sign-in saved it. */
    protected static UserModel savedUser(String phone) {
        for (Object user : server.state().getJSONArray("users")) {
            if (phone.equals(((JSONObject) user).getString("phone")) || phone.equals(((JSONObject) user).getString("wowo_id"))) {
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
        STARTED.add(controller);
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

    /** Types into a text field of the screen. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Starts the app from the launcher again, as after its process restarts (permissions kept). */
    protected static Activity restartApp() throws Exception {
        // the screens of the old process are gone
        for (ActivityController<? extends Activity> controller : STARTED) {
            try {
                controller.destroy();
            } catch (RuntimeException e) {
                // a library singleton (Glide) kept an earlier test's application: the screen is gone all the same
            }
        }
        STARTED.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // nor is what they opened
        }
        Activity splash = launchFromLauncher();
        settle();
        passTime(3000);
        settle();
        Activity next = followTo(splash);
        settle();
        return next;
    }

    /** The text of the last toast shown (ToastUtils puts it in the toast's own view). */
    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Types the number, taps "获取验证码" and types the code that the server stand-in "sent". */
    protected static void enterSmsCode(Activity activity, int phoneField, String phone, String type) throws Exception {
        type(activity, phoneField, phone);
        click(activity, R.id.view_bind_phone_get_code_tv);
        settle();
        type(activity, R.id.view_bind_phone_verify_code_et, server.lastCode(phone, type));
    }

    /** The path that the server stand-in was asked last. */
    protected static String lastCall() {
        List<String> calls = server.calls();
        return calls.get(calls.size() - 1);
    }

    /** Posts form fields (and platform) to the server stand-in as the app does; its answer. */
    protected static JSONObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("platform", "android");
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** The body of a GET, e.g. a page that a WebView of the app was pointed at. */
    protected static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }

    /** The view under root that shows this text (the first found), or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text shown under root (or the nearest of its containers that takes taps), then settles. */
    protected static void tap(View root, String text) throws Exception {
        View view = findText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** From the home tab of the main screen: taps the room's row and returns the room once its channel is joined. */
    protected static ChatRoomDialog openRoom(Activity main, String roomName) throws Exception {
        tap(main.getWindow().getDecorView(), roomName);
        return joinedRoom(main);
    }

    /** The room that the main screen shows, once its channel is joined (the online count is shown). */
    protected static ChatRoomDialog joinedRoom(Activity main) throws Exception {
        ChatRoomDialog room = ((MainActivity) main).chatRoomDialog;
        assertNotNull("no room opened", room);
        waitFor(() -> !"在线 0".equals(((TextView) room.findViewById(R.id.tv_online)).getText().toString()));
        settle();
        return room;
    }

    /** Leaves the open room as a user does: 关闭, then OK. */
    protected static void leaveRoom(Activity main) throws Exception {
        ChatRoomDialog room = ((MainActivity) main).chatRoomDialog;
        room.findViewById(R.id.tv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        settle();
    }

    /** Destroys the screens that the test started, so that none of them still takes events or holds a room. */
    @After
    public void destroyScreens() throws Exception {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (!STARTED.get(i).get().isDestroyed()) {
                STARTED.get(i).pause().stop().destroy();
            }
        }
        STARTED.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the view down by a finger's drag (a pull to refresh), then settles. */
    protected static void pullDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        settle();
    }

    /** Closes the screen as the system does when it finishes (pause, stop, destroy). */
    protected static void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            if (controller.get() == activity) {
                STARTED.remove(controller);
                controller.pause().stop().destroy();
            }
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

    /** Opens the main screen's 我的 tab (its 4th); returns the main screen. */
    protected static Activity mineTab(Activity main) throws Exception {
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(3).performClick();
        settle();
        return main;
    }

    /** Back from the screen to the one below it, which the system pauses and resumes again; then settles. */
    protected static void back(Activity from, Activity to) throws Exception {
        close(from);
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == to) {
                controller.pause().resume();
            }
        }
        settle();
    }
}
