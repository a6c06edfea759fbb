/*
 * Four strings for one listed user, fixed at construction and only read through getters.
 */
package com.cyteTec.videostatus.item;

/**
 * One user in a follow list; isVerified is "true" or "false".
 */
public class FollowUserItem {

    private String userId;
    private String userName;
    private String userImage;
    /**
     * Held as text, not a boolean. A check such as "true".equals(isVerified) treats null as not
     * verified.
     */
    private String isVerified;

    /**
     * All four parameters are Strings, so the compiler cannot catch an argument-order mistake.
     */
    public FollowUserItem(String userId, String userName, String userImage, String isVerified) {
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.isVerified = isVerified;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getIsVerified() {
        return isVerified;
    }
}
