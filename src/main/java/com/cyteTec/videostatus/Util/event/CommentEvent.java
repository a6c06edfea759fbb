/*
 * Holds four strings set once by the constructor and only read through getters. The comment total
 * is kept as the text passed in, not as a number.
 */
package com.cyteTec.videostatus.Util.event;

/**
 * Posted after a comment is deleted, with the video's new comment total.
 */
public class CommentEvent {

    /**
     * Kept as the given text; nothing here parses or checks it.
     */
    private String totalComment;
    private String videoId;
    private String commentId;
    private String type;

    public CommentEvent(String totalComment, String videoId, String commentId, String type) {
        this.totalComment = totalComment;
        this.videoId = videoId;
        this.commentId = commentId;
        this.type = type;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getType() {
        return type;
    }
}
