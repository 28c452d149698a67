/*
 * One shared instance holds a signed-in flag and at most one SendInterceptor, and interceptSend
 * combines the two.
 */
package session;

import cn.calrorix.hh.base.dao.GreenDaoManager;

/**
 * The private chat session: whether a user is signed in, and the check of the open chat screen that
 * is asked before a message goes out (interceptSend, for the chat input).
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * False until onLoginSuccess or resume sets it.
     */
    private boolean loggedIn;
    private SendInterceptor interceptor;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess() {
        loggedIn = true;
    }

    /**
     * A chat screen is in front again: the sign-in may have changed meanwhile, so it is read anew.
     */
    public void resume() {
        loggedIn = GreenDaoManager.getInstance().isLogin();
    }

    public void register(SendInterceptor interceptor) {
        // A second register replaces the first, since there is only one slot.
        this.interceptor = interceptor;
    }

    public void unregister() {
        // Clears the slot, whichever screen registered.
        interceptor = null;
    }

    /**
     * True when the message must not be sent: nobody is signed in, or the chat screen refuses it.
     */
    public boolean interceptSend() {
        // When nobody is signed in, this returns true without asking the interceptor. When signed
        // in with no interceptor, it returns false and the send goes ahead.
        return !loggedIn || (interceptor != null && interceptor.onBeforeSend());
    }

    public interface SendInterceptor {
        /**
         * Returns true to block the send (the screen has told the user why).
         */
        boolean onBeforeSend();
    }
}
