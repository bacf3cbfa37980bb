// Stand-in for Acp (com.mylhyl.acp, not served here): only the members this app calls.
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the requested permissions. When all are held the listener hears onGranted at once;
 * otherwise {@link AcpActivity} asks the platform for the missing ones and reports the outcome.
 */
public class Acp {

    static final String EXTRA_PERMISSIONS = "com.mylhyl.acp.PERMISSIONS";
    static final String EXTRA_REQUEST_ID = "com.mylhyl.acp.REQUEST_ID";

    private static Acp sInstance;

    private Context mContext;
    private final SparseArray<AcpListener> mPending = new SparseArray<>();
    private int mNextId = 1;

    public static synchronized Acp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Acp();
        }
        // the application of the caller: a new one after the process restarts
        sInstance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sInstance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        int id;
        synchronized (this) {
            id = mNextId++;
            mPending.put(id, listener);
        }
        Intent intent = new Intent(mContext, AcpActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, missing.toArray(new String[missing.size()]));
        intent.putExtra(EXTRA_REQUEST_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** Hands the waiting listener of a request to the helper activity, once. */
    synchronized AcpListener takeListener(int id) {
        AcpListener listener = mPending.get(id);
        mPending.remove(id);
        return listener;
    }
}
