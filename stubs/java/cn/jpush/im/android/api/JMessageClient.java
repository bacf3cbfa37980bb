// Stand-in for JMessage (JPush IM SDK) JMessageClient (not served here): only the members this app
// calls. It talks to the in-memory server JMessageServer; callbacks run on the calling thread
// before the call returns.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.JMessageServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Entry point of the IM: accounts, profiles, one-to-one messages, blacklists and event receivers.
 * The server hosts one app, so the appKey arguments select nothing.
 */
public class JMessageClient {

    private JMessageClient() {
    }

    public static void init(Context context) {
        server().init(context);
    }

    public static void register(String username, String password, RegisterOptionalUserInfo optionalUserInfo,
                                BasicCallback callback) {
        result(callback, server().register(username, password, optionalUserInfo));
    }

    /** Logs in with the password given at registration, then posts the messages received offline. */
    public static void login(String username, String password, BasicCallback callback) {
        int code = server().login(username, password);
        result(callback, code);
        if (code == JMessageServer.OK) {
            server().postOfflineMessages();
        }
    }

    public static void logout() {
        server().logout();
    }

    /** The user's profile, or a non-zero code and null when no such user is registered. */
    public static void getUserInfo(String username, String appKey, GetUserInfoCallback callback) {
        UserInfo info = server().getUserInfo(username);
        int code = info != null ? JMessageServer.OK : JMessageServer.ERR_USER_NOT_EXIST;
        if (callback != null) {
            callback.gotResult(code, JMessageServer.describe(code), info);
        }
    }

    /** The logged-in user's profile, or null. */
    public static UserInfo getMyInfo() {
        return server().getMyInfo();
    }

    /** Stores the given field of info as the logged-in user's. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        result(callback, server().updateMyInfo(field, info));
    }

    /** The logged-in user's conversations. */
    public static List<Conversation> getConversationList() {
        JMessageServer server = server();
        return server.getConversations(server.getCurrentUser());
    }

    /** The logged-in user's existing conversation with username, or null. */
    public static Conversation getSingleConversation(String username, String appKey) {
        JMessageServer server = server();
        return server.getConversation(server.getCurrentUser(), username);
    }

    public static void registerEventReceiver(Object receiver) {
        server().registerReceiver(receiver);
    }

    public static void unregisterEventReceiver(Object receiver) {
        server().unregisterReceiver(receiver);
    }

    /** A new unsent message to username (null when no one is logged in). */
    public static Message createSingleTextMessage(String username, String appKey, String text) {
        return create(username, new TextContent(text));
    }

    public static Message createSingleImageMessage(String username, String appKey, File imageFile)
            throws FileNotFoundException {
        return create(username, new ImageContent(imageFile));
    }

    public static Message createSingleVoiceMessage(String username, String appKey, File voiceFile, int duration)
            throws FileNotFoundException {
        return create(username, new VoiceContent(voiceFile, duration));
    }

    public static Message createSingleCustomMessage(String username, String appKey, Map<String, String> valuesMap) {
        CustomContent content = new CustomContent();
        content.setAllValues(valuesMap);
        return create(username, content);
    }

    /** Sends a message made by the logged-in user; its send-complete callback gets the result. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        server().sendFromCurrentUser(message);
    }

    public static void addUsersToBlacklist(List<String> usernames, BasicCallback callback) {
        JMessageServer server = server();
        result(callback, server.addToBlacklist(server.getCurrentUser(), usernames));
    }

    public static void delUsersFromBlacklist(List<String> usernames, BasicCallback callback) {
        JMessageServer server = server();
        result(callback, server.removeFromBlacklist(server.getCurrentUser(), usernames));
    }

    private static Message create(String username, MessageContent content) {
        JMessageServer server = server();
        return server.createMessage(server.getCurrentUser(), username, content);
    }

    private static JMessageServer server() {
        return JMessageServer.get();
    }

    static void result(BasicCallback callback, int code) {
        if (callback != null) {
            callback.gotResult(code, JMessageServer.describe(code));
        }
    }
}
