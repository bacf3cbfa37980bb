// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/** Entry point: set up the client and hand out its services. */
public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    /** The SDK's own status-bar notices; this stand-in shows none, the app posts its own. */
    private static boolean notificationEnabled;

    /** Keeps the options; with saved credentials the client logs in by itself. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        final NimServer server = NimServer.get();
        server.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        server.options = options != null ? options : new SDKOptions();
        if (loginInfo != null) {
            server.post(() -> server.login(loginInfo));
        }
    }

    /** One instance per service class, e.g. getService(MsgService.class). */
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = SERVICES.get(service);
        if (instance == null) {
            try {
                instance = service.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("not a NIM service: " + service, e);
            }
            SERVICES.put(service, instance);
        }
        return service.cast(instance);
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }
}
