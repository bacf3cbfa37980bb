// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
// The signalling service lives in this process: logged-in users, channel members and channel
// attributes are kept in process-wide maps, and messages and changes are handed to the OTHER
// members' listeners. Every callback comes on the main looper, in the order of the calls.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {

    static final int ERR_INVALID_ARGUMENT = 1;
    static final int ERR_NOT_LOGGED_IN = 2;
    static final int ERR_PEER_UNREACHABLE = 3;
    static final int ERR_ALREADY = 4;
    static final int ERR_NOT_JOINED = 5;

    /** One channel's members (joined channel objects) and attributes (by key, in set order). */
    static final class ChannelState {
        final List<RtmChannel> members = new ArrayList<>();
        final LinkedHashMap<String, RtmChannelAttribute> attributes = new LinkedHashMap<>();
    }

    static final Object LOCK = new Object();
    private static final Map<String, RtmClient> ONLINE = new HashMap<>();
    private static final Map<String, ChannelState> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RtmClientListener mListener;
    private String mUserId;

    private RtmClient(RtmClientListener listener) {
        mListener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtmClient needs a context and an app id");
        }
        return new RtmClient(listener);
    }

    /** Logs in as userId; peer messages to userId then reach this client's listener. */
    public void login(String token, String userId, ResultCallback<Void> resultCallback) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(userId)) {
                fail(resultCallback, ERR_INVALID_ARGUMENT, "empty user id");
                return;
            }
            if (mUserId != null) {
                fail(resultCallback, ERR_ALREADY, "already logged in as " + mUserId);
                return;
            }
            mUserId = userId;
            // The newest login of a user id is the one its peer messages go to.
            ONLINE.put(userId, this);
        }
        succeed(resultCallback, null);
    }

    /** Leaves every channel this client joined, then logs out. */
    public void logout(ResultCallback<Void> resultCallback) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(resultCallback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String channelId : new ArrayList<>(CHANNELS.keySet())) {
                ChannelState state = CHANNELS.get(channelId);
                for (RtmChannel channel : new ArrayList<>(state.members)) {
                    if (channel.getClient() == this) {
                        removeMember(channel);
                    }
                }
            }
            if (ONLINE.get(mUserId) == this) {
                ONLINE.remove(mUserId);
            }
            mUserId = null;
        }
        succeed(resultCallback, null);
    }

    /** Frees this client; one still logged in logs out first. */
    public void release() {
        if (mUserId != null) {
            logout(null);
        }
    }

    /** A channel object to join channelId with; null for an empty id. */
    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    /** Hands the message to the listener of the client logged in as peerId. */
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> resultCallback) {
        final RtmClient peer;
        final String from;
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(resultCallback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(peerId) || message == null) {
                fail(resultCallback, ERR_INVALID_ARGUMENT, "no peer or no message");
                return;
            }
            peer = ONLINE.get(peerId);
            if (peer == null) {
                fail(resultCallback, ERR_PEER_UNREACHABLE, peerId + " is offline");
                return;
            }
            from = mUserId;
        }
        succeed(resultCallback, null);
        final RtmMessage copy = new RtmMessage(message.getText());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (peer.mListener != null) {
                    peer.mListener.onMessageReceived(copy, from);
                }
            }
        });
    }

    /** Sets each given key to its value, keeping the channel's other attributes. */
    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                             ChannelAttributeOptions options, ResultCallback<Void> resultCallback) {
        synchronized (LOCK) {
            if (!checkAttributeCall(channelId, resultCallback)) {
                return;
            }
            if (attributes == null) {
                fail(resultCallback, ERR_INVALID_ARGUMENT, "no attributes");
                return;
            }
            ChannelState state = channelState(channelId, true);
            for (RtmChannelAttribute attribute : attributes) {
                if (attribute == null || TextUtils.isEmpty(attribute.getKey())) {
                    continue;
                }
                state.attributes.put(attribute.getKey(),
                        new RtmChannelAttribute(attribute.getKey(), attribute.getValue()));
            }
            succeed(resultCallback, null);
            notifyAttributes(state, options);
        }
    }

    /** All attributes of the channel (copies), in the order they were first set. */
    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> resultCallback) {
        synchronized (LOCK) {
            if (!checkAttributeCall(channelId, resultCallback)) {
                return;
            }
            succeed(resultCallback, copyAttributes(channelState(channelId, false)));
        }
    }

    // ---- Package side, for RtmChannel. Callers hold LOCK. ----

    String getUserId() {
        return mUserId;
    }

    /** The channel's state; made when create is true and there is none yet, else maybe null. */
    static ChannelState channelState(String channelId, boolean create) {
        ChannelState state = CHANNELS.get(channelId);
        if (state == null && create) {
            state = new ChannelState();
            CHANNELS.put(channelId, state);
        }
        return state;
    }

    /** Adds a channel object to its channel and tells the others. */
    static void addMember(RtmChannel channel) {
        ChannelState state = channelState(channel.getChannelId(), true);
        state.members.add(channel);
        final String userId = channel.getClient().getUserId();
        for (final RtmChannel other : othersThan(state, channel.getClient())) {
            post(new Runnable() {
                @Override
                public void run() {
                    other.getListener().onMemberJoined(new RtmChannelMember(userId));
                }
            });
        }
    }

    /**
     * Takes a channel object out of its channel and tells the others. The channel's attributes go
     * with its last member.
     */
    static void removeMember(RtmChannel channel) {
        ChannelState state = channelState(channel.getChannelId(), false);
        if (state == null || !state.members.remove(channel)) {
            return;
        }
        channel.markLeft();
        final String userId = channel.getClient().getUserId();
        for (final RtmChannel other : othersThan(state, channel.getClient())) {
            post(new Runnable() {
                @Override
                public void run() {
                    other.getListener().onMemberLeft(new RtmChannelMember(userId));
                }
            });
        }
        if (state.members.isEmpty()) {
            CHANNELS.remove(channel.getChannelId());
        }
    }

    /** The channel's members that belong to other clients and have a listener. */
    static List<RtmChannel> othersThan(ChannelState state, RtmClient client) {
        List<RtmChannel> others = new ArrayList<>();
        for (RtmChannel member : state.members) {
            if (member.getClient() != client && member.getListener() != null) {
                others.add(member);
            }
        }
        return others;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    static void fail(final ResultCallback<?> callback, int code, String description) {
        if (callback == null) {
            return;
        }
        final ErrorInfo info = new ErrorInfo(code, description);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(info);
            }
        });
    }

    // ---- Private ----

    private boolean checkAttributeCall(String channelId, ResultCallback<?> callback) {
        if (mUserId == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return false;
        }
        if (TextUtils.isEmpty(channelId)) {
            fail(callback, ERR_INVALID_ARGUMENT, "empty channel id");
            return false;
        }
        return true;
    }

    private static List<RtmChannelAttribute> copyAttributes(ChannelState state) {
        List<RtmChannelAttribute> list = new ArrayList<>();
        if (state != null) {
            for (RtmChannelAttribute attribute : state.attributes.values()) {
                list.add(new RtmChannelAttribute(attribute.getKey(), attribute.getValue()));
            }
        }
        return list;
    }

    /** When asked to, hands each other member all of the channel's attributes. */
    private void notifyAttributes(ChannelState state, ChannelAttributeOptions options) {
        if (state == null || options == null || !options.getEnableNotificationToChannelMembers()) {
            return;
        }
        for (final RtmChannel other : othersThan(state, this)) {
            final List<RtmChannelAttribute> attributes = copyAttributes(state);
            post(new Runnable() {
                @Override
                public void run() {
                    other.getListener().onAttributesUpdated(attributes);
                }
            });
        }
    }
}
