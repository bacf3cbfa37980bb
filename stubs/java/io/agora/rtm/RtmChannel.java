// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
// Membership and delivery go through the process-wide state kept by RtmClient.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

/** One client's handle on a channel; made with RtmClient.createChannel. */
public class RtmChannel {

    private final RtmClient mClient;
    private final String mChannelId;
    private final RtmChannelListener mListener;
    private boolean mJoined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        mClient = client;
        mChannelId = channelId;
        mListener = listener;
    }

    public void join(ResultCallback<Void> resultCallback) {
        synchronized (RtmClient.LOCK) {
            if (mClient.getUserId() == null) {
                RtmClient.fail(resultCallback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (mJoined) {
                RtmClient.fail(resultCallback, RtmClient.ERR_ALREADY, "already joined " + mChannelId);
                return;
            }
            mJoined = true;
            // The caller hears of its own join before the others hear of it.
            RtmClient.succeed(resultCallback, null);
            RtmClient.addMember(this);
        }
    }

    public void leave(ResultCallback<Void> resultCallback) {
        synchronized (RtmClient.LOCK) {
            if (!mJoined) {
                RtmClient.fail(resultCallback, RtmClient.ERR_NOT_JOINED, "not in " + mChannelId);
                return;
            }
            RtmClient.succeed(resultCallback, null);
            RtmClient.removeMember(this);
        }
    }

    /** Frees this handle; a member still in the channel leaves it. */
    public void release() {
        synchronized (RtmClient.LOCK) {
            RtmClient.removeMember(this);
        }
    }

    /** Hands a copy of the message to every other member of the channel. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> resultCallback) {
        synchronized (RtmClient.LOCK) {
            if (!mJoined) {
                RtmClient.fail(resultCallback, RtmClient.ERR_NOT_JOINED, "not in " + mChannelId);
                return;
            }
            if (message == null) {
                RtmClient.fail(resultCallback, RtmClient.ERR_INVALID_ARGUMENT, "no message");
                return;
            }
            RtmClient.succeed(resultCallback, null);
            final String from = mClient.getUserId();
            final String text = message.getText();
            RtmClient.ChannelState state = RtmClient.channelState(mChannelId, true);
            for (final RtmChannel other : RtmClient.othersThan(state, mClient)) {
                RtmClient.post(new Runnable() {
                    @Override
                    public void run() {
                        other.mListener.onMessageReceived(new RtmMessage(text), new RtmChannelMember(from));
                    }
                });
            }
        }
    }

    /** Everyone in the channel, this client included. */
    public void getMembers(ResultCallback<List<RtmChannelMember>> resultCallback) {
        synchronized (RtmClient.LOCK) {
            if (!mJoined) {
                RtmClient.fail(resultCallback, RtmClient.ERR_NOT_JOINED, "not in " + mChannelId);
                return;
            }
            List<RtmChannelMember> members = new ArrayList<>();
            for (RtmChannel member : RtmClient.channelState(mChannelId, true).members) {
                members.add(new RtmChannelMember(member.mClient.getUserId()));
            }
            RtmClient.succeed(resultCallback, members);
        }
    }

    // ---- Package side, for RtmClient. ----

    RtmClient getClient() {
        return mClient;
    }

    String getChannelId() {
        return mChannelId;
    }

    RtmChannelListener getListener() {
        return mListener;
    }

    void markLeft() {
        mJoined = false;
    }
}
