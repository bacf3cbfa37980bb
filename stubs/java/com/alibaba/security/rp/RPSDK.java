// Stand-in for the Alibaba real-person verification SDK (not served here): only the members the
// app calls. No face check is shown: the flow completes as for a user who goes through it, with
// a result made from the verification token the app's server issued.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_IN_AUDIT,
        AUDIT_NOT,
        AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String alipayOpenId, String alipayUserId);
    }

    private static Context sContext;

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Runs a verification for token and reports it on the main looper: AUDIT_PASS for a token,
     * AUDIT_FAIL for an empty one, AUDIT_EXCEPTION when initialize was never called. No Alipay
     * ids come with the result.
     */
    public static void start(String token, Context context, final RPCompletedListener listener) {
        final AUDIT audit;
        synchronized (RPSDK.class) {
            if (sContext == null) {
                audit = AUDIT.AUDIT_EXCEPTION;
            } else if (TextUtils.isEmpty(token)) {
                audit = AUDIT.AUDIT_FAIL;
            } else {
                audit = AUDIT.AUDIT_PASS;
            }
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(audit, null, null);
            }
        });
    }
}
