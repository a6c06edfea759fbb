/*
 * Six strings for one reward history entry, set once in the constructor and only read through
 * getters.
 */
package com.cyteTec.videostatus.model;

/**
 * One reward history entry, shown by RewardPointAdapter.
 */
public class RewardItem {

    private String name;
    private String description;
    private String image;
    /**
     * Date and time arrive as separate strings; nothing here joins or parses them.
     */
    private String date;
    private String time;
    private String points;

    /**
     * All six parameters are Strings, so the order must follow the fields; swapping date and time,
     * for example, still compiles.
     */
    public RewardItem(String name, String description, String image, String date, String time,
                      String points) {
        this.name = name;
        this.description = description;
        this.image = image;
        this.date = date;
        this.time = time;
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPoints() {
        return points;
    }
}
