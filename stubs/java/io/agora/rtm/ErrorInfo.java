// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

public class ErrorInfo {

    private final int mErrorCode;
    private final String mErrorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        mErrorCode = errorCode;
        mErrorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + mErrorCode + ", " + mErrorDescription + "}";
    }
}
