// Stand-in for Acp (com.mylhyl.acp, not served here): only the members this app calls.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible helper (give it a translucent, no-title theme in the manifest): asks the platform for
 * the permissions Acp found missing, reports the answer to the waiting listener and finishes.
 */
public class AcpActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CODE = 0x0ACF;

    private String[] mPermissions;
    private int mRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getStringArrayExtra(Acp.EXTRA_PERMISSIONS);
        mRequestId = getIntent().getIntExtra(Acp.EXTRA_REQUEST_ID, 0);
        if (mPermissions == null || mPermissions.length == 0) {
            report(new ArrayList<String>());
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, mPermissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        if (permissions.length == 0 || grantResults.length == 0) {
            // The request was interrupted: nothing was granted.
            for (String permission : mPermissions) {
                denied.add(permission);
            }
        } else {
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        report(denied);
    }

    private void report(List<String> denied) {
        AcpListener listener = Acp.getInstance(this).takeListener(mRequestId);
        finish();
        overridePendingTransition(0, 0);
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
