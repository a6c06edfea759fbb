/*
 * Eight strings for one video, fixed at construction and read through getters.
 * FavouriteStore.addFavourite copies all eight into same-named table columns.
 */
package com.cyteTec.videostatus.model;

/**
 * One video; the counts are numbers as text and liked is "true" or "false".
 */
public class VideoItem {

    /**
     * Also the primary key of the favourites table, so two items with the same id share one stored
     * row.
     */
    private String id;
    private String title;
    private String image;
    private String type;
    private String categoryName;
    /**
     * Held as text. ItemActions.formatCount takes a double, so the count must be parsed before it
     * is formatted.
     */
    private String viewCount;
    private String likeCount;
    private String liked;

    /**
     * Eight String parameters in field order; the compiler cannot catch a swap between them.
     */
    public VideoItem(String id, String title, String image, String type, String categoryName,
                     String viewCount, String likeCount, String liked) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.type = type;
        this.categoryName = categoryName;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.liked = liked;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLiked() {
        return liked;
    }
}
