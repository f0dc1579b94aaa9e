/*
 * Built only through refreshEvent, since the constructor is private; its userInfo cannot be
 * reassigned afterwards.
 */
package tai.mengzhu.circle.entity;

/**
 * Carries the saved user info to whoever shows it.
 */
public class MessageEvent {
    public final UserInfo userInfo;

    private MessageEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static MessageEvent refreshEvent(UserInfo userInfo) {
        return new MessageEvent(userInfo);
    }
}
