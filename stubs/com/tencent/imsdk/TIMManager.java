// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    // Any non-empty identifier logs in (the signature is not checked); a later login switches the user.
    public void login(String identifier, String userSig, TIMCallBack cb) {
        IMStore.login(identifier, cb);
    }

    public void logout(TIMCallBack cb) {
        IMStore.logout(cb);
    }

    public String getLoginUser() {
        String user = IMStore.loginUser();
        return user == null ? "" : user;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public List<TIMConversation> getConversationList() {
        return IMStore.conversations();
    }

    public long getConversationCount() {
        return IMStore.conversations().size();
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return IMStore.delete(type, peer, false);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return IMStore.delete(type, peer, true);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !IMStore.LISTENERS.contains(listener)) IMStore.LISTENERS.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        IMStore.LISTENERS.remove(listener);
    }
}
