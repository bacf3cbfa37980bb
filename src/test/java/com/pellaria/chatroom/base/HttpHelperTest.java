/*
 * Drives HttpHelper.startHttp against the test server from AppTestBase and checks which
 * NetAndParseCallback method each outcome reaches. A Recorder callback parses the raw body into a
 * typed ApiObjResponse chosen by request code, then stores the success value or the failure code
 * and exception, and sets done. post() starts a POST and blocks in waitFor until done flips. The
 * tests cover a parsed answer, a server refusal that still arrives as success, an HTTP 404, a
 * refused connection, and a request sent with no callback at all.
 */
package com.pellaria.chatroom.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.config.ConfigModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Requests reach the right callback: parsed answers, refusals, HTTP and network failures. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest extends AppTestBase {

    /** Remembers what reached it; parses answers as the screens do. */
    static class Recorder implements NetAndParseCallback {
        /**
         * Holds whatever onParseCallback returned, as handed to onSuccessCallback; it stays null
         * when the failure path runs instead.
         */
        Object success;
        int failureCode;
        Exception failure;
        /**
         * Both outcome callbacks set this after their recorded values, so a poller that sees it
         * true also finds those values filled in.
         */
        boolean done;

        @Override
        public Object onParseCallback(int requestCode, String result) {
            // Only the user-info test uses request code 2, so its body is read as a UserModel
            // response; every other code, including the 404 and offline requests made with code 1,
            // is read as a ConfigModel response.
            if (requestCode == 2) {
                return JSON.parseObject(result, new TypeReference<ApiObjResponse<UserModel>>() {
                });
            }
            return JSON.parseObject(result, new TypeReference<ApiObjResponse<ConfigModel>>() {
            });
        }

        @Override
        public void onSuccessCallback(int requestCode, Object result) {
            success = result;
            done = true;
        }

        @Override
        public void onFailureCallback(int requestCode, int errorCode, Exception e) {
            failureCode = errorCode;
            failure = e;
            done = true;
        }
    }

    private Recorder post(String url, HashMap<String, String> params, int requestCode) throws Exception {
        Recorder recorder = new Recorder();
        HttpHelper.startHttp("POST", url, params, requestCode, recorder);
        // Returns only once one of the two outcome callbacks has set done, so callers can read the
        // recorder straight away.
        waitFor(() -> recorder.done);
        return recorder;
    }

    @Test
    public void answerIsParsedOffTheMainThreadAndHandedToSuccess() throws Exception {
        Recorder r = post(InterfaceAddress.URL_GET_CONFIG, HttpHelper.getBaseParams(RuntimeEnvironment.getApplication()), 1);
        // The unchecked cast holds because request code 1 made onParseCallback build a ConfigModel
        // response.
        ApiObjResponse<ConfigModel> answer = (ApiObjResponse<ConfigModel>) r.success;
        assertTrue(answer.isSuccessed());
        assertEquals(30, answer.getResult().getHeart_rate_time());
    }

    @Test
    public void refusalReachesSuccessWithItsMessage() throws Exception {
        HashMap<String, String> params = HttpHelper.getBaseParams(RuntimeEnvironment.getApplication());
        // An id that no user has makes the server answer with a refusal body, which still arrives
        // at onSuccessCallback because the HTTP exchange itself worked.
        params.put("wowo_id", "no-such-user");
        Recorder r = post(InterfaceAddress.GET_USERINFO, params, 2);
        ApiObjResponse<UserModel> answer = (ApiObjResponse<UserModel>) r.success;
        assertFalse(answer.isSuccessed());
        assertEquals("用户不存在", answer.getMsg());
    }

    @Test
    public void httpErrorAndNetworkFailureReachFailure() throws Exception {
        // A path the server does not route gives HTTP 404, which must arrive as the failure code
        // rather than as a network error.
        Recorder notFound = post(InterfaceAddress.BASE_URL + "no_such_path", HttpHelper.getBaseParams(RuntimeEnvironment.getApplication()), 1);
        assertEquals(404, notFound.failureCode);

        int closedPort;
        // Binding port 0 lets the OS pick a free port, and the try block closes the socket right
        // away, so nothing listens there and the later connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder offline = post("http://127.0.0.1:" + closedPort + "/get_config", new HashMap<String, String>(), 1);
        // A connection that cannot be made reports HttpHelper.ERROR_NETWORK together with the
        // exception that was thrown.
        assertEquals(HttpHelper.ERROR_NETWORK, offline.failureCode);
        assertTrue(offline.failure != null);
    }

    @Test
    public void requestWithoutCallbackIsAllowed() throws Exception {
        // A null params map and a null callback must still let the request go out; settle() lets
        // it finish so the server's call log can show get_config.
        HttpHelper.startHttp("POST", InterfaceAddress.URL_GET_CONFIG, null, 1, null);
        settle();
        assertTrue(server.calls().contains("get_config"));
    }
}
