package com.pellaria.chatroom;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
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
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.pellaria.chatroom.stubserver.ChatRoomServer;
import com.pellaria.chatroom.utils.Util;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.pellaria.chatroom.utils.BaseJson;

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
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import okhttp3.Dispatcher;
import android.support.v7.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.NimServer;
import cn.jpush.im.android.api.model.JMessageServer;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.pellaria.chatroom.service.PushIntentService;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    public void pointAppAtServer() throws Exception {
        InterfaceAddress.initUrl(server.baseUrl());
        // each test's clock starts over, but the double-tap guard would remember a later tap of an earlier test
        Field lastClick = Util.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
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
        do { // an answer may ask again, as the create-room check opens a dialog that loads its themes
            waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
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
        return afterSplash(splash);
    }

    /** Lets the splash's requests and timer run; the screen that it opens. */
    private static Activity afterSplash(Activity splash) throws Exception {
        settle();
        passTime(3000);
        settle();
        Activity next = followTo(splash);
        settle();
        return next;
    }

    /** The server's record of the user with that wowo_id. */
    protected static JSONObject serverUser(String wowoId) {
        for (Object o : server.state().getJSONArray("users")) {
            if (wowoId.equals(((JSONObject) o).getString("wowo_id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(wowoId);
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
        return afterSplash(launchFromLauncher());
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

    /** Turns the phone: the system makes the screen again from its saved state; the new screen. */
    protected static Activity rotate(Activity activity) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) {
                return controller.recreate().get();
            }
        }
        throw new AssertionError("not started");
    }

    /** Closes the screen as the system does when it finishes (pause, stop, destroy). */
    protected static void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            if (controller.get() == activity) {
                STARTED.remove(controller);
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    private static final List<Member> MEMBERS = new ArrayList<>();

    /** A second member of a room, played through the RTM stand-in (logged out after the test). */
    protected static Member member(String wowoId, String roomId) {
        Member member = new Member(wowoId, roomId);
        MEMBERS.add(member);
        shadowOf(Looper.getMainLooper()).idle();
        return member;
    }

    @After
    public void logOutMembers() {
        for (Member member : MEMBERS) {
            member.client.logout(null);
        }
        MEMBERS.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static class Member implements RtmChannelListener {
        public final RtmClient client;
        public final RtmChannel channel;
        public final String roomId;
        /** Room messages (and peer messages) received so far. */
        public final List<RoomMsgAndPushModel> messages = new ArrayList<>();

        public final String wowoId;

        Member(String wowoId, String roomId) {
            this.wowoId = wowoId;
            this.roomId = roomId;
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "test",
                    (message, peerId) -> messages.add(BaseJson.parserObject(RoomMsgAndPushModel.class, message.getText())));
            client.login(null, wowoId, null);
            channel = client.createChannel(roomId, this);
            channel.join(null);
        }

        /** The room's seat state (MIC_PLACE_INFO) as the channel holds it now. */
        public RoomMsgAndPushModel state() {
            return BaseJson.parserObject(RoomMsgAndPushModel.class, seats());
        }

        private String seats() {
            List<String> got = new ArrayList<>();
            client.getChannelAttributes(roomId, new ResultCallback<List<RtmChannelAttribute>>() {
                @Override
                public void onSuccess(List<RtmChannelAttribute> attributes) {
                    for (RtmChannelAttribute attribute : attributes) {
                        if ("MIC_PLACE_INFO".equals(attribute.getKey())) {
                            got.add(attribute.getValue());
                        }
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, got.size());
            return got.get(0);
        }

        /** The seat state (as JSON) after the change, written back, telling the other members. */
        public JSONObject changeSeats(java.util.function.Consumer<JSONObject> change) throws Exception {
            JSONObject seats = JSON.parseObject(seats());
            change.accept(seats);
            client.addOrUpdateChannelAttributes(roomId, java.util.Collections.singletonList(
                    new RtmChannelAttribute("MIC_PLACE_INFO", seats.toJSONString())), new ChannelAttributeOptions(true), null);
            settle();
            return seats;
        }

        /** Takes seat index (0 = 1号麦位). */
        public void sit(int index) throws Exception {
            JSONObject user = serverUser(wowoId);
            changeSeats(state -> {
                JSONObject seat = state.getJSONArray("mic1_8PlaceModels").getJSONObject(index);
                seat.put("is_null", 0);
                seat.put("mic_wowo_id", wowoId);
                seat.put("mic_nickname", user.getString("nickname"));
                seat.put("mic_icon", user.getString("icon_url"));
            });
        }

        /** Writes the seat state, telling the other members. */
        public void write(RoomMsgAndPushModel state) {
            List<RtmChannelAttribute> attributes = new ArrayList<>();
            attributes.add(new RtmChannelAttribute("MIC_PLACE_INFO", BaseJson.toJson(state)));
            client.addOrUpdateChannelAttributes(roomId, attributes, new ChannelAttributeOptions(true), null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        public void send(RoomMsgAndPushModel msg) {
            channel.sendMessage(client.createMessage(BaseJson.toJson(msg)), null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** The message types received so far. */
        public List<Integer> types() {
            List<Integer> types = new ArrayList<>();
            for (RoomMsgAndPushModel msg : messages) {
                types.add(msg.getMsg_type());
            }
            return types;
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            messages.add(BaseJson.parserObject(RoomMsgAndPushModel.class, message.getText()));
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }

    /** Taps a view (the icon, the heart value lv_xdz) of the room's seat at index (0 = 1号麦位), then settles. */
    protected static void tapSeat(ChatRoomDialog room, int index, int viewId) throws Exception {
        android.support.v7.widget.RecyclerView seats = room.findViewById(R.id.rv_mic);
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        seats.layout(0, 0, 1080, seats.getMeasuredHeight());
        seats.findViewHolderForAdapterPosition(index).itemView.findViewById(viewId).performClick();
        settle();
    }

    /** The room's chat lines as shown (each row's texts joined). */
    protected static List<String> roomLines(ChatRoomDialog room) {
        android.support.v7.widget.RecyclerView lines = room.findViewById(R.id.rv_msg);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        lines.layout(0, 0, 1080, lines.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            texts.add(joinTexts(lines.getChildAt(i)).trim());
        }
        return texts;
    }

    /** The room's last chat row whose text (as roomLines gives it) ends with this text. */
    protected static View roomRow(ChatRoomDialog room, String text) {
        List<String> lines = roomLines(room);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).endsWith(text)) {
                return ((ViewGroup) room.findViewById(R.id.rv_msg)).getChildAt(i);
            }
        }
        throw new AssertionError("no line " + text + " in " + lines);
    }

    private static String joinTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(joinTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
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
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")
                .replace("{base}", server.baseUrl()));
        synchronized (server) {
            for (String key : keys) {
                server.state().put(key, seed.get(key));
            }
        }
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

    /** The second members of rooms that the test played (each leaves after the test). */

    /** The texts shown under root, in order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Makes WeChat "installed": its package with the signature that the SDK checks. */
    protected static void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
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

    /** In a chat's input bar: sends the text, then the named sticker from the emoji panel, then holds to talk for that long. */
    protected static void typeStickerAndVoice(Activity chat, String text, String sticker, long millis) throws Exception {
        ((TextView) chat.findViewById(R.id.et_chat_message)).setText(text);
        chat.findViewById(R.id.tv_btn_send).performClick();
        settle();
        chat.findViewById(R.id.iv_expression).performClick();
        ArrayList<View> stickers = new ArrayList<>();
        chat.findViewById(R.id.layout_express).findViewsWithText(stickers, sticker, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        stickers.get(0).performClick();
        settle();
        chat.findViewById(R.id.iv_input_type).performClick();
        hold(chat.findViewById(R.id.msg_nim_audio_record), millis);
    }

    /** In a chat's input bar: 相册, and a picture picked in the system's chooser. */
    protected static void sendAlbumPicture(Activity chat) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.iv_more).performClick();
        settle();
        chat.findViewById(R.id.iv_btn_album).performClick();
        pickImages(chat, photo);
    }
}
