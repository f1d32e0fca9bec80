// Stand-in for the Tencent IM SDK's server and local database (com.tencent.imsdk): the in-process, in-memory store behind TIMManager; reset() clears it between tests.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMStore {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final Object LOCK = new Object();
    static final List<TIMMessageListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, Conv> CONVS = new LinkedHashMap<>();
    // group id -> member -> message sequence when the member joined
    private static final Map<String, Map<String, Long>> GROUPS = new HashMap<>();
    private static String loginUser;
    private static long seq;

    private static final class Conv {
        final TIMConversationType type;
        final String a;
        final String b;
        final List<TIMMessage> msgs = new ArrayList<>();
        final Map<String, Long> read = new HashMap<>();
        final Map<String, Long> cleared = new HashMap<>();
        final Map<String, Long> hidden = new HashMap<>();
        final Map<String, TIMMessageDraft> drafts = new HashMap<>();

        Conv(TIMConversationType type, String a, String b) {
            this.type = type;
            this.a = a;
            this.b = b;
        }

        long mark(Map<String, Long> m, String user) {
            Long v = m.get(user);
            return v == null ? 0 : v;
        }

        long lastSeq() {
            return msgs.isEmpty() ? 0 : msgs.get(msgs.size() - 1).seq;
        }

        boolean involves(String user) {
            if (type == TIMConversationType.C2C) return user.equals(a) || user.equals(b);
            if (type == TIMConversationType.Group && isMember(a, user)) return true;
            for (TIMMessage m : msgs) if (user.equals(m.sender)) return true;
            return false;
        }

        String peerFor(String user) {
            return type == TIMConversationType.C2C && user.equals(a) ? b : a;
        }

        List<TIMMessage> visible(String user) {
            List<TIMMessage> out = new ArrayList<>();
            long from = mark(cleared, user);
            for (TIMMessage m : msgs) if (m.seq > from) out.add(m);
            return out;
        }
    }

    private IMStore() {
    }

    public static void reset() {
        synchronized (LOCK) {
            LISTENERS.clear();
            CONVS.clear();
            GROUPS.clear();
            loginUser = null;
            seq = 0;
        }
    }

    static String loginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void ok(final TIMCallBack cb) {
        if (cb != null) post(cb::onSuccess);
    }

    public static void fail(final TIMCallBack cb, final int code, final String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    public static <T> void ok(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    public static void fail(final TIMValueCallBack<?> cb, final int code, final String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    private static String key(TIMConversationType type, String user, String peer) {
        if (type == TIMConversationType.C2C) {
            return user.compareTo(peer) <= 0 ? "C2C\n" + user + "\n" + peer : "C2C\n" + peer + "\n" + user;
        }
        return type + "\n" + peer;
    }

    private static Conv conv(TIMConversation c, String user, boolean create) {
        if (user == null || c.getPeer() == null) return null;
        String k = key(c.getType(), user, c.getPeer());
        Conv conv = CONVS.get(k);
        if (conv == null && create) {
            boolean c2c = c.getType() == TIMConversationType.C2C;
            boolean userFirst = user.compareTo(c.getPeer()) <= 0;
            conv = c2c ? new Conv(c.getType(), userFirst ? user : c.getPeer(), userFirst ? c.getPeer() : user)
                    : new Conv(c.getType(), c.getPeer(), null);
            CONVS.put(k, conv);
        }
        return conv;
    }

    private static boolean isMember(String group, String user) {
        Map<String, Long> members = GROUPS.get(group);
        return members != null && members.containsKey(user);
    }

    // --- session ---

    static void login(final String identifier, final TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            fail(cb, ERR_INVALID_PARAMETERS, "identifier is empty");
            return;
        }
        synchronized (LOCK) {
            loginUser = identifier;
        }
        post(() -> {
            if (cb != null) cb.onSuccess();
            deliverPending();
        });
    }

    static void logout(TIMCallBack cb) {
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            loginUser = null;
        }
        ok(cb);
    }

    // Tells the listeners of every message addressed to the logged-in user that they have not been told of yet.
    private static void deliverPending() {
        final List<TIMMessage> out = new ArrayList<>();
        synchronized (LOCK) {
            String user = loginUser;
            if (user == null) return;
            for (Conv conv : CONVS.values()) {
                long cleared = conv.mark(conv.cleared, user);
                for (TIMMessage m : conv.msgs) {
                    if (m.status != TIMMessageStatus.SendSucc || m.seq <= cleared || user.equals(m.sender)
                            || m.deliveredTo.contains(user)) continue;
                    boolean forUser;
                    if (conv.type == TIMConversationType.C2C) {
                        forUser = user.equals(m.receiver);
                    } else {
                        Map<String, Long> members = GROUPS.get(conv.a);
                        Long joined = members == null ? null : members.get(user);
                        forUser = joined != null && m.seq > joined;
                    }
                    if (forUser) {
                        m.deliveredTo.add(user);
                        out.add(m);
                    }
                }
            }
        }
        if (out.isEmpty()) return;
        Collections.sort(out, (x, y) -> Long.compare(x.seq, y.seq));
        for (TIMMessageListener l : LISTENERS) {
            if (l.onNewMessages(out)) break;
        }
    }

    // --- conversations ---

    static void send(TIMConversation c, final TIMMessage m, final TIMValueCallBack<TIMMessage> cb) {
        synchronized (LOCK) {
            String user = loginUser;
            if (user == null) {
                m.status = TIMMessageStatus.SendFail;
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (c.getPeer() == null || c.getPeer().isEmpty() || c.getType() == TIMConversationType.Invalid
                    || m.getElementCount() == 0) {
                m.status = TIMMessageStatus.SendFail;
                fail(cb, ERR_INVALID_PARAMETERS, "invalid conversation or empty message");
                return;
            }
            for (int i = 0; i < m.getElementCount(); i++) {
                String err = m.getElement(i).upload(m.getMsgUniqueId() + "_" + i);
                if (err != null) {
                    m.status = TIMMessageStatus.SendFail;
                    fail(cb, ERR_INVALID_PARAMETERS, err);
                    return;
                }
            }
            Conv conv = conv(c, user, true);
            if (!conv.msgs.contains(m)) {
                m.seq = ++seq;
                m.sender = user;
                m.receiver = c.getPeer();
                m.convType = c.getType();
                m.time = System.currentTimeMillis() / 1000;
                conv.msgs.add(m);
            }
            m.status = TIMMessageStatus.Sending;
        }
        post(() -> {
            synchronized (LOCK) {
                m.status = TIMMessageStatus.SendSucc;
            }
            if (cb != null) cb.onSuccess(m);
            deliverPending();
        });
    }

    static List<TIMConversation> conversations() {
        synchronized (LOCK) {
            List<TIMConversation> out = new ArrayList<>();
            String user = loginUser;
            if (user == null) return out;
            List<Conv> convs = new ArrayList<>();
            for (Conv conv : CONVS.values()) {
                if (conv.involves(user) && conv.lastSeq() > conv.mark(conv.hidden, user)
                        && conv.lastSeq() > conv.mark(conv.cleared, user)) convs.add(conv);
            }
            Collections.sort(convs, (x, y) -> Long.compare(y.lastSeq(), x.lastSeq()));
            for (Conv conv : convs) out.add(new TIMConversation(conv.type, conv.peerFor(user)));
            return out;
        }
    }

    static boolean delete(TIMConversationType type, String peer, boolean andMessages) {
        synchronized (LOCK) {
            Conv conv = conv(new TIMConversation(type, peer), loginUser, false);
            if (loginUser == null) return false;
            if (conv == null) return true;
            conv.hidden.put(loginUser, seq);
            if (andMessages) {
                conv.cleared.put(loginUser, seq);
                conv.drafts.remove(loginUser);
            }
            return true;
        }
    }

    public static void history(TIMConversation c, int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> out = new ArrayList<>();
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Conv conv = conv(c, loginUser, false);
            if (conv != null) {
                List<TIMMessage> msgs = conv.visible(loginUser);
                int end = last == null ? -1 : msgs.indexOf(last);
                if (end < 0) end = msgs.size();
                for (int i = end - 1; i >= 0 && out.size() < count; i--) out.add(msgs.get(i));
            }
        }
        ok(cb, out);
    }

    public static void setRead(TIMConversation c, TIMMessage last, TIMCallBack cb) {
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Conv conv = conv(c, loginUser, false);
            if (conv != null) {
                long upTo = last != null && conv.msgs.contains(last) ? last.seq : conv.lastSeq();
                if (upTo > conv.mark(conv.read, loginUser)) conv.read.put(loginUser, upTo);
            }
        }
        ok(cb);
    }

    public static long unread(TIMConversation c) {
        synchronized (LOCK) {
            Conv conv = conv(c, loginUser, false);
            if (conv == null) return 0;
            long from = Math.max(conv.mark(conv.read, loginUser), conv.mark(conv.cleared, loginUser));
            long n = 0;
            for (TIMMessage m : conv.msgs) {
                if (m.seq > from && m.status == TIMMessageStatus.SendSucc && !loginUser.equals(m.sender)) n++;
            }
            return n;
        }
    }

    public static void setDraft(TIMConversation c, TIMMessageDraft draft) {
        synchronized (LOCK) {
            Conv conv = conv(c, loginUser, draft != null);
            if (conv == null) return;
            if (draft == null) conv.drafts.remove(loginUser);
            else conv.drafts.put(loginUser, draft);
        }
    }

    public static TIMMessageDraft getDraft(TIMConversation c) {
        synchronized (LOCK) {
            Conv conv = conv(c, loginUser, false);
            return conv == null ? null : conv.drafts.get(loginUser);
        }
    }

    // --- groups ---

    static void join(String group, TIMCallBack cb) {
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (group == null || group.isEmpty()) {
                fail(cb, ERR_INVALID_PARAMETERS, "group id is empty");
                return;
            }
            Map<String, Long> members = GROUPS.get(group);
            if (members == null) GROUPS.put(group, members = new LinkedHashMap<>());
            if (!members.containsKey(loginUser)) members.put(loginUser, seq);
        }
        ok(cb);
    }

    static void quit(String group, TIMCallBack cb) {
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, Long> members = GROUPS.get(group);
            if (members == null || members.remove(loginUser) == null) {
                fail(cb, ERR_NOT_GROUP_MEMBER, "not a member of group " + group);
                return;
            }
        }
        ok(cb);
    }

    public static List<TIMGroupMemberInfo> members(String group) {
        synchronized (LOCK) {
            List<TIMGroupMemberInfo> out = new ArrayList<>();
            Map<String, Long> members = GROUPS.get(group);
            if (members != null) for (String id : members.keySet()) out.add(new TIMGroupMemberInfo(id));
            return out;
        }
    }

    public static List<String> removeMembers(String group, List<String> ids) {
        synchronized (LOCK) {
            List<String> removed = new ArrayList<>();
            Map<String, Long> members = GROUPS.get(group);
            if (members != null && ids != null) {
                for (String id : ids) if (members.remove(id) != null) removed.add(id);
            }
            return removed;
        }
    }

    // --- files: a "download" copies the file that was sent ---

    static void copy(String src, String dst, TIMCallBack cb) {
        try {
            if (src == null || !new File(src).isFile()) throw new java.io.IOException("no file to download");
            File to = new File(dst);
            if (to.getParentFile() != null) to.getParentFile().mkdirs();
            Files.copy(new File(src).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ok(cb);
        } catch (Exception e) {
            fail(cb, ERR_INVALID_PARAMETERS, String.valueOf(e.getMessage()));
        }
    }
}
