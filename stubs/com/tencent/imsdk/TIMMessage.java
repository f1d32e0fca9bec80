// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId = IDS.incrementAndGet();
    // set by IMStore when the message is sent
    String sender;
    String receiver;
    TIMConversationType convType;
    long seq;
    long time = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    final Set<String> deliveredTo = new HashSet<>();

    // 0 on success; adding the same element again changes nothing
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        if (!elems.contains(elem)) elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    // seconds
    public long timestamp() {
        return time;
    }

    public boolean isSelf() {
        return sender == null || sender.equals(IMStore.loginUser());
    }

    public String getSender() {
        if (sender != null) return sender;
        String user = IMStore.loginUser();
        return user == null ? "" : user;
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(getSender());
    }

    // null until sent; a C2C conversation's peer is the other side for the logged-in user
    public TIMConversation getConversation() {
        if (convType == null) return null;
        if (convType == TIMConversationType.C2C && !sender.equals(receiver) && receiver.equals(IMStore.loginUser())) {
            return new TIMConversation(convType, sender);
        }
        return new TIMConversation(convType, receiver);
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public String getMsgId() {
        return String.valueOf(uniqueId);
    }

    public String getMsg() {
        StringBuilder sb = new StringBuilder();
        for (TIMElem e : elems) sb.append(e instanceof TIMTextElem ? ((TIMTextElem) e).getText() : "[" + e.getType() + "]");
        return sb.toString();
    }
}
