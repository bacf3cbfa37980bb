// Stand-in for the Getui push SDK (not served here): only the members the app calls. No push
// service is reached; the set-up and the alias are logged. A test hands the registered intent
// service a pass-through payload with deliverPayload.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> mServiceClass;
    private Class<? extends Service> mIntentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push client with the app's service class. */
    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        mServiceClass = userServiceClass;
        Log.i(TAG, "initialize " + userServiceClass);
    }

    /** The service that push payloads and the client id would be handed to. */
    public synchronized void registerPushIntentService(Context context, Class<? extends Service> userIntentService) {
        mIntentServiceClass = userIntentService;
        Log.i(TAG, "registerPushIntentService " + userIntentService);
    }

    /** Binds the alias to this device. False before initialize or for an empty alias. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (mServiceClass == null || TextUtils.isEmpty(alias)) {
            return false;
        }
        Log.i(TAG, "bindAlias " + alias);
        return true;
    }

    /** Not Getui API: starts the registered intent service with a pass-through message (extra "payload"). */
    public synchronized void deliverPayload(Context context, byte[] payload) {
        context.startService(new Intent(context, mIntentServiceClass).putExtra("payload", payload));
    }
}
