/*
 * Checks the signed-in user that ChatRoomApplication keeps, and its foreground and background
 * events. The user is stored as JSON under the key user in the user_info_cfg store. The tests
 * write that key directly to set up a state and read it back to see what setUser wrote. A stored
 * user with an empty user_id reads back as no user. The events are caught by a Listener registered
 * on EventUtil, while stopping and restarting a bare Activity drives them and the APP_IS_HOME
 * preference.
 */
package com.pellaria.chatroom.app;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.event.AppBackHomeEvent;
import com.pellaria.chatroom.event.AppGoHomeEvent;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user store and the foreground/background signal of the application. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomApplicationTest extends AppTestBase {

    /**
     * This is the same named store the application reads and writes, so a test can plant a value
     * and inspect what setUser left behind.
     */
    private final SPUtils store = SPUtils.getInstance("user_info_cfg");

    private static ChatRoomApplication app() {
        return (ChatRoomApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void userWithoutUserIdCountsAsSignedOut() {
        UserModel user = new UserModel();
        user.setWowo_id("100001");
        user.setUser_id("");
        store.put("user", JSON.toJSONString(user));
        assertNull(app().getUser_2());
    }

    @Test
    public void setUserWritesOnlyWhenTheUserChanges() {
        UserModel user = JSON.parseObject("{\"user_id\":\"1\",\"wowo_id\":\"100001\",\"nickname\":\"a\"}", UserModel.class);
        app().setUser(user);
        // The marker overwrites the stored JSON so that a later write by setUser can be seen: it
        // survives only if the equal user is skipped.
        store.put("user", "marker");
        // the same content again: not written
        app().setUser(JSON.parseObject(JSON.toJSONString(user), UserModel.class));
        assertEquals("marker", store.getString("user"));
        // a changed user is written
        UserModel renamed = JSON.parseObject(JSON.toJSONString(user), UserModel.class);
        renamed.setNickname("b");
        app().setUser(renamed);
        assertNotEquals("marker", store.getString("user"));
        assertEquals("b", JSON.parseObject(store.getString("user"), UserModel.class).getNickname());
        // null signs out
        app().setUser(null);
        // Signing out stores an empty string rather than removing the key, and getUser_2 then
        // returns no user.
        assertEquals("", store.getString("user"));
        assertNull(app().getUser_2());
    }

    /**
     * Collects both event types in arrival order, so index 0 and index 1 show the sequence of a
     * stop followed by a restart.
     */
    public static class Listener {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onGo(AppGoHomeEvent e) {
            events.add(e);
        }

        @Subscribe
        public void onBack(AppBackHomeEvent e) {
            events.add(e);
        }
    }

    @Test
    public void leavingAndComingBackToTheAppIsSignalled() {
        Listener listener = new Listener();
        EventUtil.register(listener);
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create().start();
            screen.stop();
            assertTrue(listener.events.get(0) instanceof AppBackHomeEvent);
            assertEquals("after", SharedPreferencesUtils.getParam(app(), "APP_IS_HOME", ""));
            screen.restart();
            assertTrue(listener.events.get(1) instanceof AppGoHomeEvent);
            assertEquals("top", SharedPreferencesUtils.getParam(app(), "APP_IS_HOME", ""));
        } finally {
            // Unregistering in finally keeps the listener from receiving events in later tests,
            // even when an assertion above fails.
            EventUtil.unregister(listener);
        }
    }
}
