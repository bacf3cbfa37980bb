// Stand-in for the JMessage (JPush IM) server, which no registry serves: an in-memory IM server in
// the app's own process, behind the JMessageClient / ContactManager / Conversation stand-ins. Not
// part of the JMessage API. Tests may call it to play the other accounts (register them, deliver
// their messages, invite, kick the logged-in user out ...).
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Holds registered users (password and profile), each user's one-to-one conversations with their
 * messages and unread counts, blacklists, friend invitations and friendships, and which user is
 * logged in on this device. Event receivers get events by reflection on their public
 * {@code onEvent(X)} (called on the posting thread) and {@code onEventMainThread(X)} (posted to
 * the main looper) methods.
 *
 * <p>It hosts a single app: every user has the app key read from the manifest meta-data
 * {@code JPUSH_APPKEY} at init (DEFAULT_APP_KEY without one), and the appKey arguments of the
 * client calls do not select anything.
 */
public final class JMessageServer {

    public static final String DEFAULT_APP_KEY = "jmessage-local";

    public static final int OK = 0;
    public static final int ERR_INVALID_PARAM = 871301;
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_BAD_STATE = 871302;
    public static final int ERR_USER_NOT_EXIST = 801003;
    public static final int ERR_WRONG_PASSWORD = 801004;
    public static final int ERR_USER_EXISTS = 898001;
    public static final int ERR_IN_BLACKLIST = 803008;
    public static final int ERR_NO_INVITATION = 805001;

    private static final JMessageServer INSTANCE = new JMessageServer();

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, UserInfo> users = new LinkedHashMap<String, UserInfo>();
    /** owner -> target -> conversation. */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<String, Map<String, Conversation>>();
    /** owner -> users that owner blocks. */
    private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
    /** user -> that user's friends (kept symmetric). */
    private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
    /** invitee -> users whose invitation is pending. */
    private final Map<String, Set<String>> invitations = new HashMap<String, Set<String>>();
    /** receiver -> messages received while that user was not logged in. */
    private final Map<String, List<Message>> offline = new HashMap<String, List<Message>>();
    private final List<Object> receivers = new CopyOnWriteArrayList<Object>();
    private final Gson gson = new Gson();

    private String appKey = DEFAULT_APP_KEY;
    private String currentUser;
    private int nextMessageId = 1;
    private Handler mainHandler;

    private JMessageServer() {
    }

    public static JMessageServer get() {
        return INSTANCE;
    }

    public static String describe(int code) {
        switch (code) {
            case OK:
                return "ok";
            case ERR_INVALID_PARAM:
                return "invalid parameter";
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_BAD_STATE:
                return "not allowed in the message's state";
            case ERR_USER_NOT_EXIST:
                return "user not exist";
            case ERR_WRONG_PASSWORD:
                return "invalid password";
            case ERR_USER_EXISTS:
                return "user exist";
            case ERR_IN_BLACKLIST:
                return "target user has blocked the sender";
            case ERR_NO_INVITATION:
                return "no pending invitation";
            default:
                return "error " + code;
        }
    }

    /** Forgets all users, conversations, relations, the logged-in user and the receivers. */
    public synchronized void reset() {
        passwords.clear();
        users.clear();
        conversations.clear();
        blacklists.clear();
        friends.clear();
        invitations.clear();
        offline.clear();
        receivers.clear();
        currentUser = null;
        nextMessageId = 1;
    }

    /** Takes the app key from the manifest meta-data JPUSH_APPKEY, when there is one. */
    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object key = info.metaData.get("JPUSH_APPKEY");
                if (key != null && key.toString().length() > 0) {
                    appKey = key.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Keeps the current app key.
        }
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    /** Username logged in on this device, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    // ------------------------------------------------------------------ accounts and profiles

    public synchronized int register(String username, String password, RegisterOptionalUserInfo optional) {
        if (isBlank(username) || isBlank(password)) {
            return ERR_INVALID_PARAM;
        }
        if (users.containsKey(username)) {
            return ERR_USER_EXISTS;
        }
        UserInfo info = new UserInfo(username, appKey);
        if (optional != null) {
            info.nickname = optional.getNickname();
            info.avatar = optional.getAvatar();
            info.address = optional.getAddress();
            info.extras = optional.getExtras();
        }
        passwords.put(username, password);
        users.put(username, info);
        return OK;
    }

    /** Checks the password stored at registration; on success that user is the logged-in one. */
    public synchronized int login(String username, String password) {
        if (isBlank(username) || password == null) {
            return ERR_INVALID_PARAM;
        }
        if (!users.containsKey(username)) {
            return ERR_USER_NOT_EXIST;
        }
        if (!password.equals(passwords.get(username))) {
            return ERR_WRONG_PASSWORD;
        }
        currentUser = username;
        return OK;
    }

    public synchronized void logout() {
        currentUser = null;
    }

    /**
     * Posts one OfflineMessageEvent per conversation for the messages the logged-in user received
     * while logged out, and forgets them.
     */
    public void postOfflineMessages() {
        List<Object> events = new ArrayList<Object>();
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            List<Message> pending = offline.remove(currentUser);
            if (pending == null) {
                return;
            }
            Map<String, List<Message>> byTarget = new LinkedHashMap<String, List<Message>>();
            for (Message message : pending) {
                List<Message> list = byTarget.get(message.targetID);
                if (list == null) {
                    list = new ArrayList<Message>();
                    byTarget.put(message.targetID, list);
                }
                list.add(message);
            }
            for (Map.Entry<String, List<Message>> entry : byTarget.entrySet()) {
                events.add(new OfflineMessageEvent(createConversation(currentUser, entry.getKey()), entry.getValue()));
            }
        }
        for (Object event : events) {
            post(event);
        }
    }

    /** A copy of username's profile as the logged-in user sees it, or null if not registered. */
    public synchronized UserInfo getUserInfo(String username) {
        return userInfoFor(currentUser, username);
    }

    /** A copy of the logged-in user's profile, or null when no one is logged in. */
    public synchronized UserInfo getMyInfo() {
        return userInfoFor(currentUser, currentUser);
    }

    synchronized UserInfo userInfoFor(String viewer, String username) {
        UserInfo info = username == null ? null : users.get(username);
        if (info == null) {
            return null;
        }
        return info.copy(viewer != null && isFriend(viewer, username));
    }

    /** Writes one field of the given profile into the logged-in user's stored profile. */
    public synchronized int updateMyInfo(UserInfo.Field field, UserInfo info) {
        if (currentUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (field == null || info == null) {
            return ERR_INVALID_PARAM;
        }
        UserInfo stored = users.get(currentUser);
        switch (field) {
            case nickname:
                stored.nickname = info.nickname;
                break;
            case extras:
                stored.extras = info.extras == null
                        ? new HashMap<String, String>() : new HashMap<String, String>(info.extras);
                break;
            default:
                return ERR_INVALID_PARAM;
        }
        return OK;
    }

    /**
     * Removes a user with everything the user owns. When that user is logged in here, the session
     * ends and receivers get LoginStateChangeEvent(user_deleted).
     */
    public void deleteUser(String username) {
        LoginStateChangeEvent event = null;
        synchronized (this) {
            if (username == null || !users.containsKey(username)) {
                return;
            }
            if (username.equals(currentUser)) {
                event = new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_deleted, userInfoFor(username, username));
                currentUser = null;
            }
            users.remove(username);
            passwords.remove(username);
            conversations.remove(username);
            blacklists.remove(username);
            invitations.remove(username);
            offline.remove(username);
            Set<String> theirFriends = friends.remove(username);
            if (theirFriends != null) {
                for (String other : theirFriends) {
                    Set<String> set = friends.get(other);
                    if (set != null) {
                        set.remove(username);
                    }
                }
            }
            for (Set<String> inviters : invitations.values()) {
                inviters.remove(username);
            }
        }
        if (event != null) {
            post(event);
        }
    }

    /**
     * The account logged in on another device: when it is logged in here, the session ends and
     * receivers get LoginStateChangeEvent(user_logout). Returns whether it was logged in here.
     */
    public boolean kickOut(String username) {
        LoginStateChangeEvent event;
        synchronized (this) {
            if (username == null || !username.equals(currentUser)) {
                return false;
            }
            event = new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, userInfoFor(username, username));
            currentUser = null;
        }
        post(event);
        return true;
    }

    // ------------------------------------------------------------------ conversations and messages

    /** owner's conversation with target, or null. */
    public synchronized Conversation getConversation(String owner, String target) {
        Map<String, Conversation> map = owner == null ? null : conversations.get(owner);
        return map == null || target == null ? null : map.get(target);
    }

    /** owner's conversations, in the order they were started. */
    public synchronized List<Conversation> getConversations(String owner) {
        Map<String, Conversation> map = owner == null ? null : conversations.get(owner);
        return map == null ? new ArrayList<Conversation>() : new ArrayList<Conversation>(map.values());
    }

    /** owner's conversation with target, created when missing; null for a null owner or target. */
    public synchronized Conversation createConversation(String owner, String target) {
        if (owner == null || isBlank(target)) {
            return null;
        }
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, Conversation>();
            conversations.put(owner, map);
        }
        Conversation conversation = map.get(target);
        if (conversation == null) {
            conversation = new Conversation(owner, target, appKey);
            map.put(target, conversation);
        }
        return conversation;
    }

    /** Unread received messages in owner's conversation with target. */
    public synchronized int getUnreadCount(String owner, String target) {
        Conversation conversation = getConversation(owner, target);
        return conversation == null ? 0 : conversation.unReadMsgCnt;
    }

    /**
     * A new unsent message from `from` to target, already in from's conversation with target.
     * Null when `from` is null or not registered, or target is blank.
     */
    public synchronized Message createMessage(String from, String target, MessageContent content) {
        if (from == null || !users.containsKey(from) || isBlank(target) || content == null) {
            return null;
        }
        Message message = new Message();
        message.id = nextMessageId++;
        message.ownerID = from;
        message.targetID = target;
        message.targetAppKey = appKey;
        message.targetType = ConversationType.single;
        message.direct = MessageDirect.send;
        message.status = MessageStatus.created;
        message.createTime = System.currentTimeMillis();
        message.setContent(content);
        message.targetInfo = userInfoFor(from, target);
        createConversation(from, target).messages.add(message);
        return message;
    }

    /** Sends a message made by the logged-in user; ERR_NOT_LOGGED_IN if it is someone else's. */
    public int sendFromCurrentUser(Message message) {
        if (message != null) {
            boolean mine;
            synchronized (this) {
                mine = currentUser != null && currentUser.equals(message.ownerID);
                if (!mine && message.direct == MessageDirect.send
                        && (message.status == MessageStatus.created || message.status == MessageStatus.send_fail)) {
                    message.status = MessageStatus.send_fail;
                }
            }
            if (!mine) {
                return complete(message, ERR_NOT_LOGGED_IN);
            }
        }
        return send(message);
    }

    /**
     * Sends a created (or failed) message: the receiver gets its own copy in its conversation with
     * the sender, with the unread count raised. If the receiver is logged in here, receivers get a
     * MessageEvent; otherwise the copy waits for the receiver's next login (OfflineMessageEvent).
     * Fails with ERR_USER_NOT_EXIST for an unknown receiver and ERR_IN_BLACKLIST when the receiver
     * blocks the sender. The message's send-complete callback gets the result.
     */
    public int send(Message message) {
        if (message == null) {
            return ERR_INVALID_PARAM;
        }
        int code;
        Message delivered = null;
        boolean receiverHere = false;
        synchronized (this) {
            if (message.direct != MessageDirect.send
                    || (message.status != MessageStatus.created && message.status != MessageStatus.send_fail)) {
                code = ERR_BAD_STATE;
            } else {
                if (!users.containsKey(message.ownerID) || !users.containsKey(message.targetID)) {
                    code = ERR_USER_NOT_EXIST;
                } else if (blocks(message.targetID, message.ownerID)) {
                    code = ERR_IN_BLACKLIST;
                } else {
                    code = OK;
                    delivered = receiverCopy(message);
                    receiverHere = delivered.ownerID.equals(currentUser);
                }
                message.status = code == OK ? MessageStatus.send_success : MessageStatus.send_fail;
            }
        }
        complete(message, code);
        if (receiverHere) {
            post(new MessageEvent(delivered));
        }
        return code;
    }

    /**
     * Plays another account: `from` sends content to `to` (normally the logged-in user). Returns
     * the receiver's copy, or null if the send failed.
     */
    public Message deliver(String from, String to, MessageContent content) {
        Message sent = createMessage(from, to, content);
        if (sent == null) {
            return null;
        }
        if (send(sent) != OK) {
            return null;
        }
        synchronized (this) {
            Conversation conversation = getConversation(to, from);
            return conversation.messages.get(conversation.messages.size() - 1);
        }
    }

    private Message receiverCopy(Message sent) {
        Message copy = new Message();
        copy.id = nextMessageId++;
        copy.ownerID = sent.targetID;
        copy.targetID = sent.ownerID;
        copy.targetAppKey = appKey;
        copy.targetType = ConversationType.single;
        copy.direct = MessageDirect.receive;
        copy.status = MessageStatus.receive_success;
        copy.createTime = System.currentTimeMillis();
        MessageContent content = sent.getContent();
        copy.setContent(gson.fromJson(gson.toJson(content), content.getClass()));
        copy.targetInfo = userInfoFor(copy.ownerID, copy.targetID);
        Conversation conversation = createConversation(copy.ownerID, copy.targetID);
        conversation.messages.add(copy);
        conversation.unReadMsgCnt++;
        if (!copy.ownerID.equals(currentUser)) {
            List<Message> pending = offline.get(copy.ownerID);
            if (pending == null) {
                pending = new ArrayList<Message>();
                offline.put(copy.ownerID, pending);
            }
            pending.add(copy);
        }
        return copy;
    }

    private int complete(Message message, int code) {
        BasicCallback callback = message.onSendCompleteCallback;
        if (callback != null) {
            callback.gotResult(code, describe(code));
        }
        return code;
    }

    // ------------------------------------------------------------------ blacklists and friends

    public synchronized int addToBlacklist(String owner, List<String> usernames) {
        int code = checkUsers(owner, usernames);
        if (code == OK) {
            Set<String> set = blacklists.get(owner);
            if (set == null) {
                set = new HashSet<String>();
                blacklists.put(owner, set);
            }
            set.addAll(usernames);
        }
        return code;
    }

    public synchronized int removeFromBlacklist(String owner, List<String> usernames) {
        int code = checkUsers(owner, usernames);
        if (code == OK) {
            Set<String> set = blacklists.get(owner);
            if (set != null) {
                set.removeAll(usernames);
            }
        }
        return code;
    }

    /** Whether owner blocks username. */
    public synchronized boolean isInBlacklist(String owner, String username) {
        return blocks(owner, username);
    }

    /** from asks to to be friends; it stays pending until to accepts. */
    public synchronized int sendInvitation(String from, String to, String reason) {
        if (from == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (isBlank(to)) {
            return ERR_INVALID_PARAM;
        }
        if (!users.containsKey(from) || !users.containsKey(to)) {
            return ERR_USER_NOT_EXIST;
        }
        Set<String> inviters = invitations.get(to);
        if (inviters == null) {
            inviters = new HashSet<String>();
            invitations.put(to, inviters);
        }
        inviters.add(from);
        return OK;
    }

    /** by accepts inviter's pending invitation; both become friends. */
    public synchronized int acceptInvitation(String by, String inviter) {
        if (by == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Set<String> inviters = invitations.get(by);
        if (inviters == null || !inviters.remove(inviter)) {
            return ERR_NO_INVITATION;
        }
        if (!users.containsKey(inviter)) {
            return ERR_USER_NOT_EXIST;
        }
        friendSet(by).add(inviter);
        friendSet(inviter).add(by);
        return OK;
    }

    /** Makes a and b friends at once, as the app's server does for friends it already has (not JMessage API). */
    public synchronized void makeFriends(String a, String b) {
        friendSet(a).add(b);
        friendSet(b).add(a);
    }

    public synchronized boolean isFriend(String a, String b) {
        Set<String> set = friends.get(a);
        return set != null && set.contains(b);
    }

    private Set<String> friendSet(String user) {
        Set<String> set = friends.get(user);
        if (set == null) {
            set = new HashSet<String>();
            friends.put(user, set);
        }
        return set;
    }

    private boolean blocks(String owner, String username) {
        Set<String> set = blacklists.get(owner);
        return set != null && set.contains(username);
    }

    private int checkUsers(String owner, List<String> usernames) {
        if (owner == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (usernames == null || usernames.isEmpty()) {
            return ERR_INVALID_PARAM;
        }
        for (String username : usernames) {
            if (username == null || !users.containsKey(username)) {
                return ERR_USER_NOT_EXIST;
            }
        }
        return OK;
    }

    // ------------------------------------------------------------------ events

    public void registerReceiver(Object receiver) {
        if (receiver == null) {
            return;
        }
        for (Object existing : receivers) {
            if (existing == receiver) {
                return;
            }
        }
        receivers.add(receiver);
    }

    public void unregisterReceiver(Object receiver) {
        for (Object existing : receivers) {
            if (existing == receiver) {
                receivers.remove(existing);
            }
        }
    }

    /**
     * Hands event to every receiver's public onEvent(X) now, on this thread, and to its public
     * onEventMainThread(X) through the main looper, for each X the event is an instance of.
     */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isBridge() || params.length != 1 || params[0] == Object.class
                        || !params[0].isInstance(event)) {
                    continue;
                }
                if ("onEvent".equals(method.getName())) {
                    invoke(receiver, method, event);
                } else if ("onEventMainThread".equals(method.getName())) {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(receiver, method, event);
                        }
                    });
                }
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void invoke(Object receiver, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
