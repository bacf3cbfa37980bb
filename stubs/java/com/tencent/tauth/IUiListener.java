// Stand-in for the QQ SDK (not served here): only the members the app calls.
package com.tencent.tauth;

public interface IUiListener {

    /** response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
