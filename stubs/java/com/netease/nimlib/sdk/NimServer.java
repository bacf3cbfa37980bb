// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The IM server, in memory in this process, plus the state of the app's own client (the logged-in
 * account and its observers). Accounts other than the logged-in one are played by tests through
 * the public methods at the top. Histories hold snapshots: callers always get copies, so a change
 * to a message counts only once handed to MsgService.updateIMMessageStatus.
 */
public class NimServer {
    private static NimServer instance;

    public static synchronized NimServer get() {
        if (instance == null) {
            instance = new NimServer();
        }
        return instance;
    }

    /** Forgets every account, message, login and observer. */
    public static synchronized void reset() {
        instance = null;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Map<String, List<IMMessage>> histories = new HashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();

    // The app's client.
    Context context;
    SDKOptions options = new SDKOptions();
    private String account;
    private String chattingAccount;
    private MsgAttachmentParser parser;
    public final List<Observer<StatusCode>> onlineObservers = new ArrayList<>();
    public final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    public final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    public final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    public final List<Observer<List<NimUserInfo>>> userInfoObservers = new ArrayList<>();
    public final List<Observer<SystemMessage>> systemObservers = new ArrayList<>();

    // ---- the other side, for tests ----

    public void register(String account, String token) {
        tokens.put(account, token);
    }

    /** Replaces the account's profile; the client is told. */
    public void setUserInfo(String account, String name, String avatar) {
        NimUserInfo info = new NimUserInfo(account, name, avatar);
        users.put(account, info);
        notify(userInfoObservers, new ArrayList<>(Collections.singletonList(info)));
    }

    public void makeFriends(String a, String b) {
        set(friends, a).add(b);
        set(friends, b).add(a);
    }

    /** Messages from who to owner are refused with code 7101 from now on. */
    public void block(String owner, String who) {
        set(blacklists, owner).add(who);
    }

    /**
     * Account from sends a P2P message to account to (content and attachment as MessageBuilder
     * would set them; the type follows the attachment). Returns from's copy, whose status tells
     * whether it got through.
     */
    public IMMessage deliver(String from, String to, String content, MsgAttachment attachment) {
        IMMessage sent = new IMMessage(newUuid(), to, SessionTypeEnum.P2P, typeOf(attachment),
                MsgDirectionEnum.Out, from, nameOf(from), content, attachment, System.currentTimeMillis());
        if (attachment instanceof FileAttachment && upload(sent) != 200) {
            sent.setStatus(MsgStatusEnum.fail);
            return sent;
        }
        sent.setStatus(transmit(sent) == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
        save(from, sent);
        updateRecent(from, sent, 0);
        return sent;
    }

    /** A friend request or its acceptance from account from to account to. */
    public void sendFriendNotify(String from, String to, AddFriendNotify.Event event) {
        if (event == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
            makeFriends(from, to);
        }
        if (to.equals(account)) {
            notify(systemObservers, new SystemMessage(new AddFriendNotify(event)));
        }
    }

    /** Tells the client a new online status (e.g. KICKOUT); any status but LOGINED logs it out. */
    public void changeStatus(StatusCode code) {
        if (code != StatusCode.LOGINED) {
            account = null;
        }
        notify(onlineObservers, code);
    }

    /** Copies of owner's messages with sessionId, oldest first. */
    public List<IMMessage> history(String owner, String sessionId) {
        List<IMMessage> out = new ArrayList<>();
        for (IMMessage m : messages(owner)) {
            if (m.getSessionId().equals(sessionId)) {
                out.add(copy(m));
            }
        }
        return out;
    }

    // ---- used by the client services ----

    /** The logged-in account, null when logged out. */
    public String account() {
        return account;
    }

    /** An unknown account is registered with the token; a known one needs its token (else 302). */
    public int login(LoginInfo info) {
        String token = tokens.get(info.getAccount());
        if (token == null) {
            tokens.put(info.getAccount(), info.getToken());
        } else if (!token.equals(info.getToken())) {
            return 302;
        }
        account = info.getAccount();
        chattingAccount = null;
        notify(onlineObservers, StatusCode.LOGINED);
        return 200;
    }

    public void logout() {
        account = null;
        notify(onlineObservers, StatusCode.UNLOGIN);
    }

    public boolean isFriend(String owner, String other) {
        return set(friends, owner).contains(other);
    }

    /** Profile of a registered account (name and avatar null until set), else null. */
    public NimUserInfo userInfo(String account) {
        NimUserInfo info = users.get(account);
        if (info == null && tokens.containsKey(account)) {
            info = new NimUserInfo(account, null, null);
        }
        return info;
    }

    public MsgAttachmentParser parser() {
        return parser;
    }

    public void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** The chat on screen: its incoming messages add no unread count, and its count is cleared. */
    public void setChattingAccount(String chatting) {
        chattingAccount = chatting;
        RecentContact recent = account == null || chatting == null ? null : recents(account).get(chatting);
        if (recent != null && recent.getUnreadCount() > 0) {
            IMMessage last = find(account, recent.getRecentMessageId());
            if (last != null) {
                putRecent(account, new RecentContact(last, 0));
            }
        }
    }

    /** Owner's messages, all sessions, in order of arrival; the live list. */
    public List<IMMessage> messages(String owner) {
        List<IMMessage> list = histories.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            histories.put(owner, list);
        }
        return list;
    }

    /** Owner's recent contacts by contact id; the live map. */
    public Map<String, RecentContact> recents(String owner) {
        Map<String, RecentContact> map = recents.get(owner);
        if (map == null) {
            map = new HashMap<>();
            recents.put(owner, map);
        }
        return map;
    }

    /** Stores a snapshot of msg in owner's history, replacing the one with its uuid. */
    public void save(String owner, IMMessage msg) {
        if (!update(owner, msg)) {
            messages(owner).add(copy(msg));
        }
    }

    /** Replaces owner's snapshot with msg's uuid (and the recent contact showing it); false if none. */
    public boolean update(String owner, IMMessage msg) {
        List<IMMessage> list = messages(owner);
        for (int i = 0; msg.getUuid() != null && i < list.size(); i++) {
            if (msg.getUuid().equals(list.get(i).getUuid())) {
                list.set(i, copy(msg));
                RecentContact recent = recents(owner).get(msg.getSessionId());
                if (recent != null && msg.getUuid().equals(recent.getRecentMessageId())) {
                    recents(owner).put(msg.getSessionId(), new RecentContact(copy(msg), recent.getUnreadCount()));
                }
                return true;
            }
        }
        return false;
    }

    /** Makes msg the last message of its contact in owner's list and adds addUnread unread. */
    public void updateRecent(String owner, IMMessage msg, int addUnread) {
        RecentContact old = recents(owner).get(msg.getSessionId());
        putRecent(owner, new RecentContact(copy(msg), (old == null ? 0 : old.getUnreadCount()) + addUnread));
    }

    private void putRecent(String owner, RecentContact recent) {
        recents(owner).put(recent.getContactId(), recent);
        if (owner.equals(account)) {
            notify(recentObservers, new ArrayList<>(Collections.singletonList(recent)));
        }
    }

    private IMMessage find(String owner, String uuid) {
        for (IMMessage m : messages(owner)) {
            if (m.getUuid().equals(uuid)) {
                return copy(m);
            }
        }
        return null;
    }

    /** Puts the file of a file attachment on the server; its url then points there. */
    public int upload(IMMessage msg) {
        FileAttachment a = (FileAttachment) msg.getAttachment();
        if (a.getUrl() != null) {
            return 200;
        }
        String ext = a.getExtension();
        File stored = new File(dir("server"), msg.getUuid() + (ext == null || ext.isEmpty() ? "" : "." + ext));
        if (a.getPath() == null || !copyFile(new File(a.getPath()), stored)) {
            return 1000;
        }
        a.setUrl("file://" + stored.getPath());
        return 200;
    }

    /**
     * Hands a sent message to its receiver: a copy goes into the receiver's history (direction In,
     * attachment files not yet downloaded) and recent contacts; a logged-in receiver is told.
     * Returns 200, 404 for an unknown receiver or 7101 when the receiver blocks the sender.
     */
    public int transmit(IMMessage sent) {
        String from = sent.getFromAccount();
        String to = sent.getSessionId();
        if (!tokens.containsKey(to)) {
            return 404;
        }
        if (set(blacklists, to).contains(from)) {
            return 7101;
        }
        IMMessage c = copy(sent);
        IMMessage in = new IMMessage(c.getUuid(), from, c.getSessionType(), c.getMsgType(),
                MsgDirectionEnum.In, from, c.getFromNick(), c.getContent(), c.getAttachment(), c.getTime());
        in.setStatus(MsgStatusEnum.success);
        in.setRemoteExtension(c.getRemoteExtension());
        boolean online = to.equals(account);
        if (in.getAttachment() instanceof FileAttachment) {
            FileAttachment a = (FileAttachment) in.getAttachment();
            a.setPath(null);
            a.setThumbPath(null);
            if (online && options.preloadAttach && (a instanceof AudioAttachment || a instanceof ImageAttachment)) {
                in.setAttachStatus(fetch(a, a instanceof ImageAttachment)
                        ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
            }
        }
        messages(to).add(copy(in));
        updateRecent(to, in, online && from.equals(chattingAccount) ? 0 : 1);
        if (online) {
            notify(receiveObservers, new ArrayList<>(Collections.singletonList(copy(in))));
        }
        return 200;
    }

    /**
     * Downloads an attachment's file from its url: the whole file into getPath, or for an image
     * with thumb a thumbnail (longest edge SDKOptions.thumbnailSize) into getThumbPath.
     */
    public boolean fetch(FileAttachment a, boolean thumb) {
        String url = a.getUrl();
        if (url == null || !url.startsWith("file://")) {
            return false;
        }
        File src = new File(url.substring("file://".length()));
        if (thumb && a instanceof ImageAttachment) {
            int edge = options.thumbnailSize > 0 ? options.thumbnailSize : 350;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getPath(), bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= edge) {
                opts.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), opts);
            if (bitmap == null) {
                return false;
            }
            File out = new File(dir("thumb"), src.getName() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            } catch (IOException e) {
                return false;
            }
            a.setThumbPath(out.getPath());
            return true;
        }
        File out = new File(dir("file"), src.getName());
        if (!copyFile(src, out)) {
            return false;
        }
        a.setPath(out.getPath());
        return true;
    }

    /** A folder under SDKOptions.sdkStorageRootPath (else the app's cache folder). */
    public File dir(String name) {
        File root;
        if (options.sdkStorageRootPath != null) {
            root = new File(options.sdkStorageRootPath);
        } else if (context != null) {
            root = context.getCacheDir();
        } else {
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(root, "nim/" + name);
        dir.mkdirs();
        return dir;
    }

    /** A separate copy, as stored and read back; custom attachments go through toJson(false) and the parser. */
    public IMMessage copy(IMMessage msg) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(msg);
            out.close();
            return (IMMessage) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("message cannot be stored", e);
        }
    }

    public void post(Runnable task) {
        main.post(task);
    }

    public <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /** Tells the observers registered at delivery time, on the main thread. */
    public <T> void notify(final List<Observer<T>> observers, final T event) {
        post(() -> {
            for (Observer<T> o : new ArrayList<>(observers)) {
                o.onEvent(event);
            }
        });
    }

    public static String newUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String nameOf(String account) {
        NimUserInfo info = userInfo(account);
        return info == null ? null : info.getName();
    }

    private static MsgTypeEnum typeOf(MsgAttachment a) {
        if (a == null) {
            return MsgTypeEnum.text;
        } else if (a instanceof ImageAttachment) {
            return MsgTypeEnum.image;
        } else if (a instanceof AudioAttachment) {
            return MsgTypeEnum.audio;
        } else if (a instanceof VideoAttachment) {
            return MsgTypeEnum.video;
        }
        return MsgTypeEnum.custom;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new HashSet<>();
            map.put(key, set);
        }
        return set;
    }

    private static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
