// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** Sending, the logged-in account's history and recent contacts. Failure code 1000 means logged out. */
public class MsgService {
    /** For setChattingAccount when no chat is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * Stores the message in the history at once (status sending), then on the main thread uploads
     * its file, hands it to the receiver and reports: status success or fail to the message and
     * observeMsgStatus, the recent contact, and the callback (404 unknown receiver, 7101 refused).
     */
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final NimServer server = NimServer.get();
        final String me = server.account();
        final NimFuture<Void> future = new NimFuture<>();
        message.setStatus(MsgStatusEnum.sending);
        if (me != null) {
            server.save(me, message);
        }
        server.post(() -> {
            int code = me == null || !me.equals(server.account()) ? 1000 : 200;
            if (code == 200 && message.getAttachment() instanceof FileAttachment) {
                code = server.upload(message);
                message.setAttachStatus(code == 200 ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
            }
            if (code == 200) {
                code = server.transmit(message);
            }
            message.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
            if (me != null) {
                server.update(me, message);
                server.updateRecent(me, message, 0);
            }
            server.notify(server.statusObservers, server.copy(message));
            future.finish(code, null, null);
        });
        return future;
    }

    /** Stores the message's status, attachment status and attachment. */
    public void updateIMMessageStatus(IMMessage message) {
        String me = NimServer.get().account();
        if (me != null) {
            NimServer.get().update(me, message);
        }
    }

    public void deleteChattingHistory(IMMessage message) {
        String me = NimServer.get().account();
        if (me == null || message.getUuid() == null) {
            return;
        }
        for (Iterator<IMMessage> it = NimServer.get().messages(me).iterator(); it.hasNext(); ) {
            if (message.getUuid().equals(it.next().getUuid())) {
                it.remove();
            }
        }
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        String me = NimServer.get().account();
        if (me == null) {
            return;
        }
        for (Iterator<IMMessage> it = NimServer.get().messages(me).iterator(); it.hasNext(); ) {
            IMMessage m = it.next();
            if (m.getSessionId().equals(account) && m.getSessionType() == sessionType) {
                it.remove();
            }
        }
    }

    /** The open chat (or MSG_CHATTING_ACCOUNT_NONE): its unread count is cleared and stays 0. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimServer.get().setChattingAccount(account);
    }

    /** Downloads the file (thumb: an image's thumbnail); observeMsgStatus is told the attach status. */
    public AbortableFuture<Void> downloadAttachment(final IMMessage message, final boolean thumb) {
        final NimServer server = NimServer.get();
        final NimFuture<Void> future = new NimFuture<>();
        message.setAttachStatus(AttachStatusEnum.transferring);
        server.post(() -> {
            if (future.isAborted()) {
                message.setAttachStatus(AttachStatusEnum.def);
                return;
            }
            boolean ok = message.getAttachment() instanceof FileAttachment
                    && server.fetch((FileAttachment) message.getAttachment(), thumb);
            message.setAttachStatus(ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
            if (server.account() != null) {
                server.update(server.account(), message);
            }
            server.notify(server.statusObservers, server.copy(message));
            future.finish(ok ? 200 : 1000, null, null);
        });
        return future;
    }

    /**
     * Up to limit messages of the anchor's session stored before the anchor (before its time when
     * the anchor is not stored, e.g. an empty message), the newest ones; oldest first when asc.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(final IMMessage anchor, QueryDirectionEnum direction,
                                                                 final int limit, final boolean asc) {
        final NimServer server = NimServer.get();
        final NimFuture<List<IMMessage>> future = new NimFuture<>();
        server.post(() -> {
            String me = server.account();
            if (me == null) {
                future.finish(1000, null, null);
                return;
            }
            List<IMMessage> found = new ArrayList<>();
            for (IMMessage m : server.messages(me)) {
                if (anchor.getUuid() != null && anchor.getUuid().equals(m.getUuid())) {
                    break;
                }
                if (m.getSessionId().equals(anchor.getSessionId()) && m.getSessionType() == anchor.getSessionType()
                        && m.getTime() <= anchor.getTime()) {
                    found.add(server.copy(m));
                }
            }
            found = new ArrayList<>(found.subList(Math.max(0, found.size() - limit), found.size()));
            if (!asc) {
                Collections.reverse(found);
            }
            future.finish(200, found, null);
        });
        return future;
    }

    /** Newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        final NimServer server = NimServer.get();
        final NimFuture<List<RecentContact>> future = new NimFuture<>();
        server.post(() -> {
            String me = server.account();
            if (me == null) {
                future.finish(1000, null, null);
                return;
            }
            List<RecentContact> list = new ArrayList<>(server.recents(me).values());
            Collections.sort(list, new Comparator<RecentContact>() {
                @Override
                public int compare(RecentContact a, RecentContact b) {
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
            future.finish(200, list, null);
        });
        return future;
    }

    public void deleteRecentContact(RecentContact recent) {
        String me = NimServer.get().account();
        if (me != null) {
            NimServer.get().recents(me).remove(recent.getContactId());
        }
    }

    /** The parser that turns received and stored custom attachments back into objects. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimServer.get().setParser(parser);
    }
}
