// Stand-in for Acp (com.mylhyl.acp, not served here): only the members this app calls.
package com.mylhyl.acp;

import java.util.List;

/** Result of a permission request: all granted, or the ones still denied. */
public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
