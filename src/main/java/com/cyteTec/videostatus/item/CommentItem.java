/*
 * Holds seven strings for one comment. They are set once by the constructor and only read through
 * getters, so an instance never changes after it is built.
 */
package com.cyteTec.videostatus.item;

/**
 * One comment on a video, shown by CommentAdapter.
 */
public class CommentItem {

    private String commentId;
    private String videoId;
    private String userId;
    private String userName;
    private String userImage;
    private String comment;
    private String date;

    /**
     * All seven parameters are Strings, so swapping two, such as userId and userName, still
     * compiles but stores the wrong values.
     */
    public CommentItem(String commentId, String videoId, String userId, String userName,
                       String userImage, String comment, String date) {
        this.commentId = commentId;
        this.videoId = videoId;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.comment = comment;
        // Kept as the text given; nothing here parses it.
        this.date = date;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getVideoId() {
        return videoId;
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

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
